/*
 * Lets the player type a name for a high score with multi-tap keys and saves it with the score
 * passed to the constructor. Keys 2 to 9 cycle through their letters into currentChar, key code -7
 * appends currentChar to name, and key code -6 saves name plus currentChar through
 * HighScores.addScore. nextScreen starts at 3 and becomes 1 once the entry is submitted; paint
 * draws the typed name with the pending letter underlined after it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NameScreen {

	private static int width, height;

	private static Image background;

	private static Texts texts;

	private static HighScores scores;

	private static String name;

	private static String lastKey;

	private static char currentChar;

	private static int letterIndex;

	public static int nextScreen;

	public static int score;


	public NameScreen(int width, int height,int score) {
		NameScreen.height = height;
		NameScreen.width = width;
		nextScreen=3;

		NameScreen.score = score;
		name="";
		currentChar = 'A';

		letterIndex = 0;

		lastKey = "ABC";

		scores = new HighScores("Scores");
		try {
			scores.load();
		} catch (Exception e) {
		}

		texts = new Texts();
		
		try{
		background = Image.createImage("/images/menubg.png");
			}catch(Exception e){
		}
	}

	public final void onKey(int key) {

		switch (key) {

			case Canvas.KEY_NUM1:
				break;
			case Canvas.KEY_NUM2:
				cycleLetter("ABC");
				break;
			case Canvas.KEY_NUM3:
				cycleLetter("DEF");
				break;
			case Canvas.KEY_NUM4:
				cycleLetter("GHI");
				break;
			case Canvas.KEY_NUM5:
				cycleLetter("JKL");
				break;
			case Canvas.KEY_NUM6:
				cycleLetter("MNO");
				break;
			case Canvas.KEY_NUM7:
				cycleLetter("PQRS");
				break;
			case Canvas.KEY_NUM8:
				cycleLetter("TUV");
				break;
			case Canvas.KEY_NUM9:
				cycleLetter("WXYZ");
				break;
			case 0:
				break;
			case -6:
				submit();
				break;
			case -7:
				appendLetter();
				break;

			default:
				break;
		}
	}

	private static void cycleLetter(String chars) {
		// Compares references: pressing the same key again passes the same string literal, so the
		// index advances and wraps; e.g. key 7 pressed five times gives P, Q, R, S, P. A different
		// key restarts at its first letter, and because appendLetter leaves lastKey set, the same
		// key after an append continues to the next letter.
		if (lastKey==chars) {
			if (letterIndex < chars.length()-1)
				letterIndex++;
			else
				letterIndex=0;
		}
		else {
			letterIndex=0;
		}
		currentChar = chars.charAt(letterIndex);
		lastKey=chars;
	}

	/**
	 * The saved name always ends with currentChar, which is 'A' until a letter key is pressed; a
	 * failed save is ignored and the screen still moves on.
	 */
	private static void submit() {


		try
		{ scores.addScore(score,name+currentChar);}
		catch (Exception ex) {
		}

		nextScreen=1;
	}

	private void appendLetter() {
		// Up to five letters are appended; with five already typed, this key submits instead,
		// giving a six-character name.
		if (name.length()>4)
			submit();
		else
			name=name+currentChar;
	}

	private static void drawBackground(Graphics g) {
		Font header=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
		g.setFont(header);
		int mfh=header.getHeight()+4;
		int hw=background.getWidth()/2;
		int hh=background.getHeight()/2;
		int sw=width/2;
		int sh=height/2;
		g.setColor(0x000000);
		g.fillRect(0,0,width,height);
		g.drawImage(background, sw, sh,
			Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(0xffff66);
		g.drawString(Texts.leftLabel,sw-hw,sh+hh-mfh-10, Graphics.TOP|Graphics.LEFT);
		g.drawString(Texts.rightLabel,sw+hw,sh+hh-mfh-10,Graphics.TOP|Graphics.RIGHT);
	}

	public final void paint(Graphics g) {

		Font font=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
		g.setFont(font);
		int mfh=font.getHeight();
		int hw=background.getWidth()/2;
		int hh=background.getHeight()/2;
		int sw=width/2;
		int sh=height/2;
		drawBackground(g);
		g.setColor(0xffffff);
		g.drawString(name,sw-hw+45,sh-hh+50+mfh, Graphics.TOP|Graphics.LEFT);
		// The pending letter sits 5 px after the name, with a 7 px underline one font height below
		// its top.
		int fl=font.stringWidth(name)+5;
		g.setColor(0xffff66);
		g.drawChar(currentChar,sw-hw+45+fl,sh-hh+50+mfh, Graphics.TOP|Graphics.LEFT);
		g.drawLine(sw-hw+45+fl,sh-hh+50+mfh+mfh,sw-hw+52+fl,sh-hh+50+mfh+mfh);

	}

}
