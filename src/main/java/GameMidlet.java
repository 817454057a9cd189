/*
 * MIDlet entry point: startApp builds and starts one GameCanvas on its first call and shows it on
 * every call, destroyApp stops the canvas, and quit stops it and ends the MIDlet.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {   

	private Display display=Display.getDisplay(this);
	private GameCanvas canvas;
	

	public void destroyApp(boolean unconditional) {
		if(canvas!=null)
			canvas.stop();
	}

	public void pauseApp() {

	}
     
	public void startApp() {
		try{
			if (canvas == null) {
				canvas = new GameCanvas(this);
				canvas.start();
			}
			display.setCurrent(canvas);
		} catch (Exception e) {

		}
	}


	public final void quit() {
		System.gc();
		destroyApp(false);
		notifyDestroyed();
	}

}
