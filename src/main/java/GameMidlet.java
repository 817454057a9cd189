import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {   

	private Display display=Display.getDisplay(this);
	private GameCanvas mainMenu;
	

	public void destroyApp(boolean cond) {
		if(mainMenu!=null)
			mainMenu.stop();
	}

	public void pauseApp() {

	}
     
	public void startApp() {
		try{
			if (mainMenu == null) {
				mainMenu = new GameCanvas(this);
				mainMenu.start2();
			}
			display.setCurrent(mainMenu);
		} catch (Exception ioe) {

		}
	}


	public final void quit() {
		System.gc();
		destroyApp(false);
		notifyDestroyed();
	}

}
