/*
 * Runs a guessing game: three positions are shown closed, a card image sweeps between them, and
 * the player then picks a column with keys 1 to 3. All state is static and is moved through the
 * integer state by two timers created in loadImages (a FrameTask every 2 s and a GameTask every 25
 * ms) and by onKey, while paint draws whatever the current state shows. A correct guess adds 5 to
 * score; a wrong one costs one of 10 lives. nextScreen starts at 2 and is set to 1 to leave, or to
 * 3 when a finished game beats the fifth stored high score.
 */
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen {

	private static int screenWidth, screenHeight;
	private static Timer gameTimer;
	private static Timer animTimer;
	private static Random random;

	private static HighScores scores;
	private static Texts texts;

	private static Image background;
	private static Image girlImage;

	private static Image[] cardImages;
	private static Image[] cardImagesDark;
	private static Image[] numberImages;
	private static Image[] noImages;
	private static Image[] yesImages;

	private static Image closeImage;
	private static Image openImage;
	private static Image openDarkImage;



	private static Image keyImage;
	private static Image heartImage;
	private static Image looseImage;

	private static int column;
	private static int variant;
	private static int cursorX;
	private static int tickCount;
	private static int phaseCount;
	private static int targetColumn;

	private static int correctIndex;
	private static int answerIndex;
	private static int selected;

	/**
	 * States: 0 closed positions, 1 sweep animation, 2 waiting for a guess, 3 right guess, 4
	 * reward picture, 5 wrong guess, 6 lost with a score of zero.
	 */
	private static int state = 0;

	private static boolean gameOver = false;


	public static int nextScreen;

	public static int score;

	public static int lives;

	/**
	 * Pixel offsets used by paint: the positions sit cardOffset above the centre, and card images
	 * are drawn with their bottom at twice that below it.
	 */
	public int cardOffset = 35;
	public int lifeSpacing = 15;
	public int answerY = 85;
	public int numberOffsetX = -3;
	public int scrollY = 0;


	public GameScreen(int width, int height) {
		screenHeight = height;
		screenWidth = width;

		nextScreen = 2;

		state = 0;

		texts = new Texts();
		numberImages = new Image[3];
		cardImages = new Image[4];
		cardImagesDark = new Image[4];
		noImages=new Image[3];
		yesImages=new Image[3];

		gameTimer = new Timer();
		animTimer = new Timer();
		random = new Random();

		scores =  new HighScores("Scores");
		try{
			scores.load();
		}
		catch(Exception e){}

		loadImages();
		nextRound();
	}

	/**
	 * Besides loading images, this clears gameOver, starts both timers and resets lives to 10 and
	 * score to 0; a failed image load is ignored and the timers still start.
	 */
	private void loadImages() {
		gameOver = false;

		try {
			background = Image.createImage("/images/gamebg.png");

			closeImage = Image.createImage("/images/close.png");
			openImage = Image.createImage("/images/open.png");

			openDarkImage = Image.createImage("/images/open_dark.png");
			
			looseImage = Image.createImage("/images/loose.png");
			keyImage = Image.createImage("/images/key.png");
			heartImage = Image.createImage("/images/heart.png");

			for (int i = 0; i < 3; i++) {
				numberImages[i] = Image.createImage("/images/num"+i+".png");
				noImages[i]=Image.createImage("/images/"+Texts.language+"/mes_no"+i+".png");
				yesImages[i]=Image.createImage("/images/"+Texts.language+"/mes_yes"+i+".png");
			}

			for (int i = 0; i < 4; i++) {
				cardImages[i] = Image.createImage("/images/"+i+".png");
				cardImagesDark[i] = Image.createImage("/images/"+i+"_dark.png");
			}



		} catch (Exception e) {}

		gameTimer.schedule(new FrameTask(this), 2000, 2000);
		animTimer.schedule(new GameTask(this), 0, 25);
		lives=10;
		score=0;
	}

	/**
	 * Picks one of 10 reward pictures, a random correct column, message image index, card column
	 * and card variant, and returns to state 0.
	 */
	private static void nextRound() {
		int index = Math.abs(random.nextInt())%10;
		try{
		girlImage = Image.createImage("/images/girls/"+index+".png");
		} catch (Exception e) { }
		tickCount = 0;
		phaseCount = 0;

		state = 0;

		correctIndex = Math.abs(random.nextInt())%3;
		System.out.println(correctIndex);
		answerIndex = Math.abs(random.nextInt())%3;

		column = Math.abs(random.nextInt())%3;
		variant = Math.abs(random.nextInt())%4;

		// Column 1 is centred and columns 0 and 2 sit 70 px to either side, minus 10 to match
		// paint; e.g. width 176 gives x 8, 78 or 148.
		cursorX = screenWidth/2+(column-1)*70-10;
	}

	/**
	 * From state 0 this starts the sweep; from state 5, after a wrong guess, it deals a new round.
	 */
	public final void advanceState() {
			if (state == 0)
				state += 1;

		if (state == 5)
			nextRound();
	}

	/**
	 * Acts only in state 1. Each sweep lasts 11 ticks (tickCount 0 to 10) and moves the card from
	 * a random column to a different random target; after 8 sweeps (88 ticks, about 2.2 s) it
	 * moves to state 2.
	 */
	public static void tickMove() {
		int steps = 10;

		int midX = screenWidth/2;

		if (state == 1) {
			if (tickCount == 0) {
				column = Math.abs(random.nextInt())%3;
				variant = Math.abs(random.nextInt())%4;
				targetColumn = Math.abs(random.nextInt())%3;
				while (targetColumn==column) targetColumn = Math.abs(random.nextInt())%3 ;
			}

			// E.g. column 0 to target 2 gives sc 140 and dx 14, so cursorX runs from midX-80 to
			// midX+60.
			int sc = (targetColumn-column)*70;
			int dx = sc/steps;
			

			cursorX = midX+(column-1)*70-10+(tickCount)*dx;
				

			tickCount += 1;
			if (tickCount > steps) {
				tickCount = 0;
				phaseCount += 1;
			}

			if (phaseCount > 7){
				phaseCount = 0;
				state = 2;
			}

		}
	}

	/**
	 * State 4 is tested before state 3, so one press moves a single step (3 to 4, or 4 to a new
	 * round) rather than running through both.
	 */
	public final void onKey(int key) {

		if (key != 0 && state == 4) {
			state = 0;

			if (lives == 0) {
				gameOver = true;

			}
			else
				nextRound();
		}
		if (key != 0 && state == 3) {
			state = 4;

		}
		// In state 6 any key leaves to screen 1 and stops both timers.
		if (key != 0 && state == 6) {
			nextScreen = 1;
			gameTimer.cancel();
			animTimer.cancel();
		}
		// Digit keys 1 to 3 pick columns 0 to 2, and guess ignores them outside state 2. Key code
		// -6 leaves to screen 1 in any state.
		switch (key) {
			case Canvas.KEY_NUM1:
				guess(0);
				break;
			case Canvas.KEY_NUM2:
				guess(1);
				break;
			case Canvas.KEY_NUM3:
				guess(2);
				break;
			case -6:
				nextScreen = 1;
				gameTimer.cancel();
				animTimer.cancel();
				break;
			default:
				break;
		}
		// After a game over, this goes to screen 3 if the score beats the lowest of the five
		// stored scores, and to screen 1 otherwise.
		if (key != 0 && key != -6) {
			if (gameOver) {
				if (score > scores.getScore(4))
					nextScreen = 3;
				else {
					nextScreen = 1;
				}
				gameTimer.cancel();
				animTimer.cancel();
				gameOver = false;
			}
		}
	}

	/**
	 * Acts only in state 2. A wrong guess on the last life ends the game at once: state 6 when the
	 * score is 0, otherwise a direct exit; e.g. lives 1, score 10, wrong guess gives lives 0 and
	 * screen 3 if 10 beats the fifth score.
	 */
	private static void guess(int i) {
		if (state == 2) {
			selected = i;
			if (i == correctIndex) {
				state += 1;

				score+=5;
			}
			else {
				lives--;
				if (lives > 0)
					state = 5;
				else {
					if (score == 0)
						state = 6;
					else {
						if (score > scores.getScore(4))
							nextScreen = 3;
						else
							nextScreen = 1;
						gameTimer.cancel();
						animTimer.cancel();
					}

				}
			}
		}
	}

	private static void drawBackground(Graphics g) {
		int sw=screenWidth/2;
		int sh=screenHeight/2;

		g.setColor(0x18236b);
		g.fillRect(0,0,screenWidth,screenHeight);
		g.drawImage(background, sw, sh,
				Graphics.HCENTER | Graphics.VCENTER);

	}

	public final void paint(Graphics g) {
		drawBackground(g);
		Font header=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM);
		g.setFont(header);
		int mfh=header.getHeight()+4;
		int hw=background.getWidth()/2;
		int hh=background.getHeight()/2;
		int sw=screenWidth/2;
		int sh=screenHeight/2;
		g.setColor(0xffff66);
		g.drawString(Texts.headerText,sw-hw+15,sh+hh-mfh-3, Graphics.TOP|Graphics.LEFT);
		g.setColor(0xffffff);
		g.drawString(Texts.scorePrefix+Integer.toString(score,10),sw-hw+15,sh-hh+mfh+0, Graphics.TOP|Graphics.LEFT);
		// One key icon per life, drawn right to left from the right edge of the background,
		// lifeSpacing px apart.
		for(int i=0;i<lives;i++)
		g.drawImage(keyImage,sw+hw-5-i*lifeSpacing,sh+hh-mfh-3, Graphics.TOP|Graphics.RIGHT);

		switch (state) {
			case 0:
			    for (int i = -1; i < 2; i++)
					g.drawImage(closeImage,sw-10+i*70,sh-cardOffset+scrollY,Graphics.TOP|Graphics.LEFT);
				break;
			case 1:
				for (int i = -1; i < 2; i++)
					g.drawImage(openDarkImage,sw-10+i*70,sh-cardOffset+scrollY,Graphics.TOP|Graphics.LEFT);

				g.drawImage(cardImagesDark[variant],cursorX,sh+cardOffset*2+scrollY,Graphics.BOTTOM|Graphics.LEFT);
				break;
			case 2:
				for (int i = -1; i < 2; i++) {
					g.drawImage(closeImage,sw-10+i*70,sh-cardOffset+scrollY,Graphics.TOP|Graphics.LEFT);
					// numberOffsetX is subtracted, so -3 moves the labels 3 px right.
					g.drawImage(numberImages[i+1],sw+i*70-numberOffsetX,sh+cardOffset*2-2+scrollY,Graphics.TOP|Graphics.LEFT);
				}
				break;
			case 3:
				for (int i = 0; i < 3; i++)
					if (i == selected) {
						g.drawImage(openImage,sw-10+(i-1)*70,sh-cardOffset+scrollY,Graphics.TOP|Graphics.LEFT);
						g.drawImage(heartImage,sw-10+(i-1)*70,sh+cardOffset*2+scrollY,Graphics.BOTTOM|Graphics.LEFT);
					}
					else
						g.drawImage(closeImage,sw-10+(i-1)*70,sh-cardOffset+scrollY,Graphics.TOP|Graphics.LEFT);
				g.drawImage(yesImages[answerIndex],sw,sh+answerY,Graphics.HCENTER|Graphics.VCENTER);
				break;
			case 4:
				g.drawImage(girlImage,sw,sh-5,Graphics.HCENTER|Graphics.VCENTER);
				break;
			case 5:
				for (int i = 0; i < 3; i++)
					if (i == selected) {
						g.drawImage(openImage,sw-10+(i-1)*70,sh-cardOffset+scrollY,Graphics.TOP|Graphics.LEFT);
					}
					else g.drawImage(closeImage,sw-10+(i-1)*70,sh-cardOffset+scrollY,Graphics.TOP|Graphics.LEFT);

				// The card is drawn under the chosen position using the variant picked in the last
				// sweep.
				g.drawImage(cardImages[variant],sw-10+(selected-1)*70,sh+cardOffset*2+scrollY,Graphics.BOTTOM|Graphics.LEFT);
				g.drawImage(noImages[answerIndex],sw,sh+answerY,Graphics.HCENTER|Graphics.VCENTER);

				break;
			case 6:
			
				g.drawImage(looseImage,sw,sh+cardOffset*2-2+scrollY,Graphics.HCENTER|Graphics.VCENTER);
				break;

			default:
				break;
		}

	}

}
