/*
 * Timer task that steps the sweep animation by calling GameScreen.tickMove on each run.
 */
import java.util.TimerTask;

public final class GameTask extends TimerTask {
 private GameScreen screen;
  public GameTask(GameScreen screen) {
   this.screen=screen;
  }

  public final void run() {
   GameScreen.tickMove();
  }
}
