/*
 * Drives one run of the game through the emulator started by MidletDriver, from the splash through
 * the menu, help, high scores, play, losing and name entry. The tests run in name order, and each
 * starts on the screen and menu item that the one before left behind. That state is shared through
 * the static canvas, the game's static score and lives, and the memory record store. Private state
 * is read through field(), and paint() after key presses makes a missing image or text throw.
 */
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The jobs in the order that a player meets them, on one run of the game with a new record store. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameMidletTest extends MidletDriver {

	static int fire() {
		return canvas.getKeyCode(Canvas.FIRE);
	}

	static int menuSelected() {
		return (Integer) field(ScoreMenu.class, "selected");
	}

	static int menuState() {
		return (Integer) field(ScoreMenu.class, "state");
	}

	static int gameState() {
		return (Integer) field(GameScreen.class, "state");
	}

	/** Waits for the end of the shuffle and returns the index of the right box. */
	static int awaitGuess() {
		// State 2 is the guessable state; the 8 s allow for the whole shuffle.
		waitUntil("the boxes can be guessed", 8000, () -> gameState() == 2);
		return (Integer) field(GameScreen.class, "correctIndex");
	}

	/** Presses a key as soon as the canvas has switched to a screen and before it is built, then waits for it. */
	static void pressBeforeBuilt(int screen) {
		// The key arrives while the canvas already points at the screen, but its screen field may
		// still be null, so the canvas must cope with input before building it.
		waitUntil("screen " + screen + " is chosen", 2000, () -> GameCanvas.currentScreen == screen);
		canvas.keyPressed(Canvas.KEY_NUM2);
		awaitScreen(screen, 2000);
	}

	static void guessWrong() {
		// Picks the next box around, so it is never the right one: with correctIndex 2, (2 + 1) %
		// 3 is 0, which presses KEY_NUM1 instead of KEY_NUM3.
		canvas.keyPressed(Canvas.KEY_NUM1 + (awaitGuess() + 1) % 3);
	}

	@Test
	public void a_splashEndsByItselfAndTheMenuFollows() {
		awaitScreen(0, 2000);
		awaitScreen(1, 6000);
	}

	@Test
	public void b_menuMovesWithWrapAroundAndEveryKeySelects() {
		int up = canvas.getKeyCode(Canvas.UP);
		int down = canvas.getKeyCode(Canvas.DOWN);
		int[] keys = {up, down, down, Canvas.KEY_NUM2, Canvas.KEY_NUM2, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM8};
		// From item 0, UP wraps to 3 and DOWN wraps back to 0. NUM2 acts as up, 0 then 3, and NUM8
		// acts as down, 0, 1 and 2.
		int[] selected = {3, 0, 1, 0, 3, 0, 1, 2};
		for (int i = 0; i < keys.length; i++) {
			canvas.keyPressed(keys[i]);
			assertEquals("after key " + i, selected[i], menuSelected());
		}
		// item 2 opens the help view and any select in it goes back
		int[] selects = {fire(), canvas.getKeyCode(Canvas.RIGHT), Canvas.KEY_NUM5, Canvas.KEY_NUM6, -6, -6};
		for (int i = 0; i < selects.length; i++) {
			canvas.keyPressed(selects[i]);
			// Even steps enter help from item 2 and odd steps leave it, so -6 is checked both
			// ways.
			assertEquals("after select " + i, i % 2 == 0 ? 2 : 0, menuState());
		}
		assertEquals(2, menuSelected());
	}

	@Test
	public void c_howToPlayShowsTheBackLabelAndTheHelpLinesOfTheTextFile() throws IOException {
		canvas.keyPressed(fire());
		assertEquals(2, menuState());
		paint();
		String[] lines = new String[14];
		try (BufferedReader in = new BufferedReader(new InputStreamReader(GameMidletTest.class.getResourceAsStream("/text"), StandardCharsets.UTF_8))) {
			for (int i = 0; i < lines.length; i++)
				lines[i] = in.readLine();
		}
		assertArrayEquals(Arrays.copyOfRange(lines, 2, 9), Texts.messages);
		assertEquals(lines[13], Texts.backLabel);
		canvas.keyPressed(fire());
		assertEquals(0, menuState());
	}

	@Test
	public void d_highScoresShowTheDefaultTableFromTheRecordStore() throws Exception {
		// From item 2, UP reaches item 1, the high scores.
		canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
		canvas.keyPressed(fire());
		assertEquals(1, menuState());
		paint();
		String[] names = {"AAA", "BBB", "CCC", "DDD", "AAA"};
		int[] scores = {30, 20, 15, 10, 5};
		HighScores shown = (HighScores) field(ScoreMenu.class, "scores");
		// With false, the open throws if the game never created the store, and record ids start at
		// 1.
		RecordStore store = RecordStore.openRecordStore("D_Scores", false);
		assertEquals(5, store.getNumRecords());
		for (int i = 0; i < 5; i++) {
			DataInputStream record = new DataInputStream(new ByteArrayInputStream(store.getRecord(i + 1)));
			assertEquals(scores[i], record.readInt());
			assertEquals(names[i], record.readUTF());
			assertEquals(names[i], shown.getName(i));
			assertEquals(scores[i], shown.getScore(i));
		}
		store.closeRecordStore();
		canvas.keyPressed(fire());
		assertEquals(0, menuState());
		assertEquals(1, menuSelected());
	}

	@Test
	public void e_playRightGuessWinsWrongGuessCostsALifeAndTheSoftKeyQuits() {
		// Item 0 starts the game.
		canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
		canvas.keyPressed(fire());
		pressBeforeBuilt(2);
		canvas.keyPressed(Canvas.KEY_NUM1 + awaitGuess());
		assertEquals(5, GameScreen.score);
		assertEquals(3, gameState());
		paint();
		// Each NUM1 moves past the win screens, from state 3 to 4 and then back to 0.
		canvas.keyPressed(Canvas.KEY_NUM1);
		assertEquals(4, gameState());
		paint();
		canvas.keyPressed(Canvas.KEY_NUM1);
		assertEquals(0, gameState());
		guessWrong();
		assertEquals(9, GameScreen.lives);
		assertEquals(5, gameState());
		paint();
		awaitGuess();
		press(-6, 1);
	}

	/**
	 * Relies on FIRE in the current menu starting a game; lives 1 makes the wrong guess end it.
	 */
	static void loseLastLife(int score) {
		press(fire(), 2);
		GameScreen.lives = 1;
		GameScreen.score = score;
		guessWrong();
	}

	static void assertGameTimersCancelled() {
		for (String name : new String[] {"gameTimer", "animTimer"}) {
			try {
				((Timer) field(GameScreen.class, name)).schedule(new TimerTask() {
					public void run() {
					}
				}, 60000);
				fail(name + " still runs after the game");
			} catch (IllegalStateException cancelled) {
			}
		}
	}

	@Test
	public void f_lastLifeLostLeadsByTheScoreToTheLosePictureTheMenuOrNameEntry() {
		loseLastLife(0);
		assertEquals(6, gameState());
		paint();
		press(Canvas.KEY_NUM9, 1);
		assertGameTimersCancelled();

		// The default table ends at 5, so a score of 5 goes straight to the menu, while 10 goes on
		// to name entry.
		loseLastLife(5);
		awaitScreen(1, 2000);
		assertGameTimersCancelled();

		loseLastLife(10);
		pressBeforeBuilt(3);
		assertGameTimersCancelled();
	}

	@Test
	public void g_nameEntryPicksLettersAndSavesTheNameInItsPlaceInTheTable() throws Exception {
		// These keys spell JNA, which is saved with 10 at index 3, pushing DDD down and dropping
		// the last AAA.
		int[] keys = {Canvas.KEY_NUM5, -7, Canvas.KEY_NUM6, Canvas.KEY_NUM6, -7, Canvas.KEY_NUM2};
		for (int i = 0; i < keys.length; i++)
			canvas.keyPressed(keys[i]);
		paint();
		press(-6, 1);
		HighScores saved = new HighScores("Scores");
		saved.load();
		String[] names = {"AAA", "BBB", "CCC", "JNA", "DDD"};
		int[] scores = {30, 20, 15, 10, 10};
		for (int i = 0; i < 5; i++) {
			assertEquals(names[i], saved.getName(i));
			assertEquals(scores[i], saved.getScore(i));
		}
	}

	@Test
	public void h_aSixthLetterSubmitsTheName() throws Exception {
		// A score of 12 ranks between 15 and 10, so it lands at index 3.
		NameScreen screen = new NameScreen(240, 320, 12);
		for (int i = 0; i < 5; i++)
			screen.onKey(-7);
		assertEquals(3, NameScreen.nextScreen);
		screen.onKey(-7);
		assertEquals(1, NameScreen.nextScreen);
		HighScores saved = new HighScores("Scores");
		saved.load();
		assertEquals(12, saved.getScore(3));
		assertEquals("AAAAAA", saved.getName(3));
	}
}
