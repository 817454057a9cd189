/*
 * Timer task that advances its splash screen one tick per run.
 */
import java.util.TimerTask;

public final class SplashTask extends TimerTask {
 private final SplashScreen s;
  public SplashTask(SplashScreen s) {
   this.s=s;
  }

  public final void run() {
   s.tick();
  }
}
