import java.util.TimerTask;

public final class GameTask extends TimerTask {
 private GameScreen g;
  public GameTask(GameScreen g) {
   this.g=g;
  }

  public final void run() {
   GameScreen.tickMove();
  }
}
