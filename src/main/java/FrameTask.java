/*
 * Timer task whose every scheduled run calls advanceState on the GameScreen passed at
 * construction.
 */
import java.util.TimerTask;

public final class FrameTask extends TimerTask
{
    private GameScreen screen;
    
    public FrameTask(GameScreen s)
    {
        screen = s;
    }
    
    public final void run()
    {
        screen.advanceState();
    }
}
