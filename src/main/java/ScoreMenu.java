import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScoreMenu
{
    /**
     * Fields are static, so a new ScoreMenu shares state, selection and menuCount with the old
     * one; these keep their values across instances.
     */
    private static int menuCount = 4;
    private static int screenWidth = 0;
    private static int screenHeight = 0;  
    private static int selected = 0;
    private static int state = 0;
    private static Image background;
    private static Texts texts;
    private static Image[] itemImages;
    private static Image[] selectedImages;
    
    private static HighScores scores;
    
    public static int nextScreen;
    
    public ScoreMenu(int w, int h)
    {
        screenWidth = w;
        screenHeight = h;
        // Set to this screen's own id so GameCanvas sees no change until select picks a target.
        nextScreen = 1;
        scores = new HighScores("Scores");
        texts = new Texts();
        itemImages = new Image[menuCount];
        selectedImages = new Image[menuCount];
        loadImages();
    }
    
    /**
     * Loads the background and the menu item images for the current language.
     *
     * @return void
     */
    private static void loadImages()
    {
        // Any failed image load is ignored, so later drawing may meet null images, and drawMenu
        // reads itemImages[0] height without a check.
        try
        {
            background = Image.createImage("/images/menubg.png");
            for ( int i = 0 ; i < menuCount; i++ )
            {
                // Paths depend on Texts.language; with menuCount 4 this loads menu_main0 to
                // menu_main3 plus the matching "a" selected images.
                itemImages[i] = Image.createImage("/images/" + Texts.language + "/menu_main" + i + ".png");
                selectedImages[i] = Image.createImage("/images/" + Texts.language + "/menu_main" + i + "a.png");
            }
        }
        catch (Exception ex)
        {
        }
    }
    
    /**
     * Menu Key Handler.
     * 
     * @param key the key code.
     * @param keyAction the key action
     * @return void
     */
    public static void handleKey(int key, int keyAction)
    {
        switch (keyAction)
        {
            case Canvas.UP:
                // UP wraps around, so from item 0 with four items the selection moves to 3.
                if ( selected > 0 )
                    selected--;
                else
                    selected = (menuCount - 1);
                break;
            case Canvas.RIGHT:
                select();
                break;
            case Canvas.DOWN:
                if ( selected < (menuCount - 1) )
                    selected++;
                else
                    selected = 0;
                break;
            case Canvas.FIRE:
                select();
                break;
        }
        
        // numeric keypad and soft key codes
        switch (key)
        {
            // Key code -6 is taken as a select key here.
            case -6:
                select();
                break;
            case Canvas.KEY_NUM2:
                if ( selected > 0 )
                    selected--;
                else
                    selected = (menuCount - 1);
                break;
            case Canvas.KEY_NUM5:
                select();
                break;
            case Canvas.KEY_NUM6:
                select();
                break;
            case Canvas.KEY_NUM8:
                if ( selected < (menuCount - 1) )
                    selected++;
                else
                    selected = 0;
                break;
        }
    }
    
    /**
     * Trigger selected menu function.
     *
     * @return void
     */
    private static void select()
    {
        switch (state)
        {
            case 0:
                switch (selected)
                {
                case 0:
                    nextScreen = 2;
                    break;
                case 1:
                    try
                    {
                        scores.load();
                    }
                    catch (Exception ex)
                    {
                    }
                    // The score view shows a single item, so menuCount becomes 1 and selected 0,
                    // which keeps UP and DOWN from moving the selection.
                    menuCount = 1;
                    selected = 0;
                    // Images are not reloaded for the score view, so itemImages still holds the
                    // four main menu images.
                    state = 1;
                    break;
                case 2:
                    state = 2;
                    break;
                case 3:
                    // The id -1 makes GameCanvas call quit.
                    nextScreen = -1;
                    break;
                }
                break;
            case 1: //back from highscores
                switch (selected)
                {
                case 0: //back to menu
                    // Going back restores four items, puts the selection on the entry that was
                    // left, and reloads the images.
                    menuCount = 4;
                    selected = 1;
                    state = 0;
                    loadImages();
                    break;
                } 
                break;
            // In the help view any select returns to the menu, whatever item is selected.
            case 2: //back from how to play
                menuCount = 4;
                selected = 2;
                state = 0;
                loadImages();
                break;    
        }
    }
    
    /**
     * Paint the current Menu frame.
     *
     * @param g the Graphics object.
     * @return void.
     */
    public final void paint(Graphics g)
    {
        switch (state)
        {
            case 0:
                drawMenu(g);
            break;
            case 1:
                drawScores(g);
            break;
            case 2:
                drawHelp(g);
            break;
        }
    }
    
    /**
     * Draw Menu Background.
     *
     * @param g the Graphics object.
     * @return void.
     */
    private static void drawBackground(Graphics g)
    {
        int w_2 = screenWidth / 2;
        int h_2 = screenHeight / 2;
        
        // The screen is filled first so areas the centred background image does not cover are
        // painted over.
        g.setColor(0x18236B);
        g.fillRect(0,0,screenWidth,screenHeight);
        
        //Screen background image
        g.drawImage(background,w_2,h_2,Graphics.HCENTER|Graphics.VCENTER); 
    }
    
    /**
     * Draw the Menu screen
     *
     * @param g the graphics object.
     * @return void.
     */
    private void drawMenu(Graphics g)
    {        
        drawBackground(g);
        
        int item_h = itemImages[0].getHeight();
        
        int w_2 = screenWidth / 2;
        int h_2 = screenHeight / 2;
        
        int bg_h_2 = background.getHeight() / 2;
        
        int item_x = w_2;
        // The items start 90 pixels below the top of the centred background; each following item
        // goes one image height plus 1 pixel lower.
        int item_y = h_2 - bg_h_2 + 90;
        
        //Draw the Menu elements
        for (int i = 0; i < menuCount; i++)
        {
           //Selected element
            if (i == selected)
                g.drawImage(selectedImages[i],item_x,item_y,Graphics.HCENTER|Graphics.TOP);
            //Not Selected elements
            else                           
                g.drawImage(itemImages[i],item_x,item_y,Graphics.HCENTER|Graphics.TOP);
            item_y += item_h + 1;
        }
    }
    
    /**
     * Draw the High Scores Menu
     *
     * @param g the graphics object.
     * @return void.
     */
    private void drawScores(Graphics g)
    {
        //Centers for my convenience
        int bg_w_2 = background.getWidth() / 2;
        int bg_h_2 = background.getHeight() / 2;
        
        //Centers for the Screen
        int w_2 = screenWidth / 2;
        int h_2 = screenHeight / 2;
        
        drawBackground(g);
        
        int x,y,line_h2,scoreRight;
        
        //Make the font here, it is easier to calculate the Y for the next line
        Font f = Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
        g.setFont(f);
        
        // The row step is the font height plus 5 pixels of gap.
        line_h2 = f.getHeight() + 5;
        x = w_2 - bg_w_2 + 45;
        // This is the right edge for the scores, 50 pixels inside the right side of the
        // background; with a 200 pixel background on a 240 wide screen it is 170.
        scoreRight = (w_2 + bg_w_2 - 50);
        // The first row is one step below a point 50 pixels under the top of the background, so
        // the back label sits at that place.
        y = (h_2 - bg_h_2 + 50) + line_h2 ;
        
        //Display the back label on the top of the screen
        g.setColor(0xFFFF66);
        g.drawString(Texts.backLabel, x, y, Graphics.TOP | Graphics.LEFT);
        y += line_h2;
        g.setColor(0xFFFFFF);
        // Five rows are drawn, so HighScores must answer indexes 0 to 4.
        for (int i = 0; i < 5; ++i)
        {
            g.drawString(scores.getName(i),x,y,Graphics.TOP | Graphics.LEFT);
            g.drawString(Integer.toString(scores.getScore(i),10),scoreRight,y,Graphics.TOP | Graphics.RIGHT);
            y += line_h2;
        }	
    }
    
    /**
     * Draw the HowTo Menu.
     *
     * @param g the graphics object.
     * @return void.
     */
    private void drawHelp(Graphics g)
    {
        //Centers for my convenience
        int bg_w_2 = background.getWidth() / 2;
        int bg_h_2 = background.getHeight() / 2;
        
        //Centers for the Screen
        int w_2 = screenWidth / 2;
        int h_2 = screenHeight / 2;
        
        int line_h2;
        
        drawBackground(g);
        
        //Make the font here, it is easier to calculate the Y for the next line
        Font f = Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_PLAIN,Font.SIZE_SMALL);
        g.setFont(f);
        
        line_h2 = f.getHeight() + 4;
        
        //Some small offsets
        int x,y;
        x = w_2 - bg_w_2 + 45;
        // Help text starts 65 pixels under the top of the background plus one row, lower than the
        // score view.
        y = (h_2 - bg_h_2 + 65) + line_h2;
        
        //Go back label at top of the screen
        g.setColor(0xFFFF66);
        
        g.drawString(Texts.backLabel, x, y, Graphics.TOP | Graphics.LEFT);
        y += line_h2;
        x -= 10; //x to match text layout
        
        g.setColor(0xFFFFFF);
        
        for (int i = 0; i < Texts.messages.length; i++)
        {
            g.drawString(Texts.messages[i],x,y,Graphics.TOP | Graphics.LEFT);
            y += line_h2;
        }
    }
}
