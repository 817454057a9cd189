import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable
{
    /**
     * Application thread flag;
     */
    private boolean running;
    
    /**
     * Menu screens.
     */
    private SplashScreen splashScreen;
    private ScoreMenu scoresMenu;
    
    
    /**
     *  Screen handling elements.
     */
    private GameScreen gameScreen;
    private NameScreen nameScreen;
    
    /**
     * Canvas.
     */
    private int width;
    private int height;
    
    /**
     * Screen handling flags & data.
     */
    public static boolean screenChanged = true;
    public static int currentScreen = 0;
    
    /**
     * The application.
     */
    public GameMidlet midlet;
   
    /**
     * Temporary save for the score of the last game.
     */
    public static int gameScore;
    
    
    /**
     * Width and height are fixed at 240 by 320 rather than read from the canvas, and every screen
     * is laid out for that size.
     */
    public GameCanvas(GameMidlet m) throws Exception
    {
        midlet = m;
        setFullScreenMode(true);
        width = 240;
        height = 320;
    }
    
    /**
     * Start shorthand function to start the main thread.
     */
    public final void start()
    {
        // The flag is set before the thread starts, so the first check in run sees true.
        running = true;
        Thread t = new Thread(this);
        t.start();
    }
    
    /**
     * End the main thread.
     */
    public final void stop()
    {
	running = false;
    }
    
    /**
     * The main loop of the application.
     * 
     * At each loop iteration this function will
     *    - get what's the next screen or event in the menu
     *    - switches the screen if needed
     *    - repaint and sleeps for a while.
     * 
     * @return void.
     */
    public final void run()
    {
        int nextScreen;
        while (running)
        {
            try
            {
                if (screenChanged)
                {
                    // Cleared before the old screen is dropped and the new one built, so the next
                    // pass polls the new screen rather than building it again.
                    screenChanged = false;
                    // switch the screen
                    // be sure to clear "old" menu items
                    splashScreen = null;
                    scoresMenu = null;
                    gameScreen = null;
                    nameScreen = null;
                    switch (currentScreen)
                    {
                        // exit
                        case -1:
                            // The exit case never resets screenChanged, and after quit the loop
                            // keeps running until stop clears the running flag.
                            midlet.quit();
                            break;
                        // splash screen
                        case 0:
                            splashScreen = new SplashScreen(width, height, 20, 20);
                            break;
                        // scores menu
                        case 1:
                            scoresMenu = new ScoreMenu(width, height);
                            break;
                        // game screen
                        case 2:
                            gameScreen = new GameScreen(width, height);
                            break;
                        // name entry
                        case 3:
                            nameScreen = new NameScreen(width, height, gameScore);
                            break;
                        // An unknown screen id ends run, so the loop thread stops and nothing is
                        // repainted again.
                        default:
                            return;
                            
                    }
                }
                else
                {
                    switch (currentScreen)
                    {
                        case 0:
                            // Each screen reports its next screen id through a static field; any
                            // value other than the current id starts a switch on the next pass.
                            if ((nextScreen = SplashScreen.nextScreen) != currentScreen)
                            {
                                screenChanged = true;
                                currentScreen = nextScreen;
                                splashScreen = null;
                            }
                            break;
                        case 1:
                            if ((nextScreen = ScoreMenu.nextScreen) != currentScreen)
                            {
                                screenChanged = true;
                                currentScreen = nextScreen;
                                scoresMenu = null;
                            }
                            break;
                        case 2:
                            if ((nextScreen = GameScreen.nextScreen) != currentScreen)
                            {
                                screenChanged = true;
                                currentScreen = nextScreen;
                                // The game result score is kept in gameScore and later passed to
                                // NameScreen when screen 3 is built.
                                gameScore = GameScreen.score;
                                gameScreen = null;
                            }
                            break;
                        case 3:
                            if ((nextScreen = NameScreen.nextScreen) != currentScreen)
                            {
                                screenChanged = true;
                                currentScreen = nextScreen;
                                nameScreen = null;
                            }
                            break;
                        // An unknown screen id here also ends the loop thread.
                        default:	
                            return;
                        }
                }
                // One pass runs about every 100 ms plus the time to repaint, so a screen change
                // shows up to one tick after the screen reports it.
                repaint();
                Thread.sleep(100);
            }
            catch (InterruptedException ex)
            {
            }
        }
    }
    
    /**
     * Key Event Handler
     * Forwards key events to the current screen.
     *
     * @param keyCode the key pressed
     */
    public final void keyPressed(int keyCode)
    {
        int action = getGameAction(keyCode);
        // Keys are dispatched by screen id; a key that arrives between a switch and the rebuild
        // finds no screen object in cases 2 and 3 and is dropped.
        switch (currentScreen)
        {
            case -1:
                return;
            case 0:
                // Any key on the splash screen goes to a static stop call, and the key code is not
                // used.
                SplashScreen.stop();
                break;
            case 1:
                ScoreMenu.handleKey(keyCode,action);
                break;
            case 2:
                if ( gameScreen != null )
                    gameScreen.onKey(keyCode);
                break;
            case 3:
                if ( nameScreen != null )
                    nameScreen.onKey(keyCode);
                break;
        }
    }
    
    /**
     * Screen painting hub.
     * Paint the current screen based on screen ID.
     *
     * @param g the Graphics object
     */
    public final void paint(Graphics g)
    {
        switch (currentScreen)
        {
            case 0:
                if ( splashScreen != null )
                    splashScreen.paint(g);
                break;
            case 1:
                if ( scoresMenu != null )
                    scoresMenu.paint(g);
                break;
            case 2:
                if ( gameScreen != null )
                    gameScreen.paint(g);
                break;
            case 3:
                if ( nameScreen != null )
                    nameScreen.paint(g);
                break;
        }
    }
}
