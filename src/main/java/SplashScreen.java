/*
 * Shows two splash images in turn, counting 100 ms ticks from a SplashTask timer. The first image
 * shows while elapsed is below first and the second after that; once elapsed exceeds first plus
 * second, the timer is cancelled and nextScreen becomes 1. E.g. with first 20 and second 10, image
 * two appears after about 2 s and the screen ends on tick 31.
 */
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen
{

  private static int width,height;

  private static Timer timer;

  private Image splashImage1;
  private Image splashImage2;
  private int firstDuration;
  private int secondDuration;
  private int elapsed;

  public static int nextScreen=0;

  public SplashScreen(int width, int height,int first,int second) {
    SplashScreen.width=width;
    SplashScreen.height=height;
    elapsed=0;

    timer = new Timer();
    try {
      splashImage1 = Image.createImage("/images/splash1.png");
      splashImage2 = Image.createImage("/images/splash2.png");
    } catch (Exception e) {}
    firstDuration=first;
    secondDuration=second;
    timer.schedule(new SplashTask(this), 0, 100);
  }

  public final void tick() {
    elapsed+=1;
    if (elapsed>firstDuration+secondDuration)
      finish();
  }

  /**
   * timer is static, so this cancels the timer of the most recently built splash screen.
   */
  private static void finish() {
    timer.cancel();
    nextScreen=1;

  }

  public static void stop() { finish(); }

  public final void paint(Graphics g) {
    g.setColor(0xf4ffff);
    g.fillRect(0,0,width,height);

   if (elapsed<firstDuration)
    g.drawImage(splashImage1, width/2, height/2,
      Graphics.HCENTER | Graphics.VCENTER);
    else g.drawImage(splashImage2, width/2, height/2,
      Graphics.HCENTER | Graphics.VCENTER);
    
   
  }
}
