package com.beldabex.android.sokoban;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The Sokoban board: draws the arena from its tiles, moves the player by D-pad or by touching
 * the board on the side to move to, and goes on to the next level when every crate is on a goal.
 * Levels are read from raw/sokoban (XSB text: levels separated by blank lines, ';' starts a
 * comment, the first comment names the level set).
 */
public class SokobanView extends View {

	/** Start-up mode that lets the player choose the level **/
	private static final int MODE_LEVEL_SELECT = 1;

	private SokobanGameAbstract game;

	private String levelSet;
	private List<String[]> levels = new ArrayList<String[]>();

	private int currentLevel;
	private Arena arena;

	private Drawable wall;
	private Drawable floor;
	private Drawable goal;
	private Drawable crate;
	private Drawable crateOnGoal;
	private Drawable player;

	/**
	 * @param mode
	 *            0 starts a new game, -1 continues the saved game (a new game when none is
	 *            saved), 1 starts a new game and offers the levels to choose from.
	 */
	public SokobanView(SokobanGameAbstract game, int mode) {
		super(game);
		this.game = game;

		Resources res = game.getResources();
		wall = res.getDrawable(R.drawable.wall);
		floor = res.getDrawable(R.drawable.floor);
		goal = res.getDrawable(R.drawable.goal);
		crate = res.getDrawable(R.drawable.crate);
		crateOnGoal = res.getDrawable(R.drawable.crate_bak);
		player = res.getDrawable(R.drawable.sokoban);

		readLevels(res);

		// Only LEVEL_CONTINUE reads the saved game. When none is saved, play starts at level 0.
		String saved = mode == SokobanGameAbstract.LEVEL_CONTINUE ? game
				.getSavedGame() : null;
		if (saved != null) {
			currentLevel = game.getSavedLevel();
			arena = Arena.deserialize(saved);
			updateStatusBar();
		} else {
			loadLevel(0);
		}
		// The level select dialog opens over level 0, which is already loaded.
		if (mode == MODE_LEVEL_SELECT) {
			showLevelSelect();
		}
	}

	private void readLevels(Resources res) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					res.openRawResource(R.raw.sokoban), "UTF-8"));
			List<String> rows = new ArrayList<String>();
			String line;
			while ((line = in.readLine()) != null) {
				// Only the first comment names the level set. Later comments are skipped.
				if (line.startsWith(";")) {
					if (levelSet == null) {
						levelSet = line.substring(1).trim();
					}
				} else if (line.trim().length() == 0) {
					addLevel(rows);
				} else {
					rows.add(line);
				}
			}
			// The last level may end at the end of the file without a blank line.
			addLevel(rows);
			in.close();
		} catch (IOException e) {
			Log.e("SOKO", "Unable to read the levels", e);
		}
	}

	private void addLevel(List<String> rows) {
		if (!rows.isEmpty()) {
			// The rows are copied before the list is cleared, because the same list gathers the
			// next level.
			levels.add(rows.toArray(new String[rows.size()]));
			rows.clear();
		}
	}

	private void showLevelSelect() {
		String[] names = new String[levels.size()];
		for (int i = 0; i < names.length; i++) {
			// Names count from 1, while the level index counts from 0.
			names[i] = "Level " + (i + 1);
		}
		new AlertDialog.Builder(game).setTitle(R.string.level_select)
				.setItems(names, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						loadLevel(which);
					}
				}).show();
	}

	private void loadLevel(int level) {
		currentLevel = level;
		arena = new Arena(levels.get(level), 0);
		updateStatusBar();
		invalidate();
	}

	private void updateStatusBar() {
		game.setStatusBar("Level " + (currentLevel + 1) + "    Moves: "
				+ arena.getMoves());
	}

	public Arena getArena() {
		return arena;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public void retryLevel() {
		loadLevel(currentLevel);
	}

	/**
	 * After the last level the game starts over at the first.
	 */
	public void skipLevel() {
		// Wraps to level 0 after the last level.
		loadLevel((currentLevel + 1) % levels.size());
	}

	/**
	 * Counts the level as won without recording a score.
	 */
	public void instantWin() {
		// The toast is shown before skipLevel, so it names the solved level and its moves.
		showWon();
		skipLevel();
	}

	private void move(int dRow, int dCol) {
		if (arena.move(dRow, dCol)) {
			updateStatusBar();
			invalidate();
			if (arena.isSolved()) {
				// The score is stored with the 1-based level number. This happens before
				// skipLevel, which replaces the arena and the level.
				SokobanScoresAbstract.recordScore(game, levelSet,
						currentLevel + 1, arena.getMoves());
				showWon();
				skipLevel();
			}
		}
	}

	private void showWon() {
		Toast.makeText(game, "Level " + (currentLevel + 1) + " solved in "
				+ arena.getMoves() + " moves", Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			move(-1, 0);
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			move(1, 0);
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			move(0, -1);
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			move(0, 1);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * A touch moves the player one cell towards the touched cell, along the longer distance.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int tile = getTileSize();
		// tile is 0 for an empty board or a view not yet laid out. Checking it avoids dividing by
		// zero.
		if (event.getAction() == MotionEvent.ACTION_DOWN && tile > 0) {
			// Math.floor keeps touches above or left of the board negative. With tile 40, board
			// top 20 and y 140, the row is 3; with the player on row 1, dRow is 2.
			int dRow = (int) Math.floor((event.getY() - getBoardTop(tile)) / tile)
					- arena.getPlayerRow();
			int dCol = (int) Math.floor((event.getX() - getBoardLeft(tile)) / tile)
					- arena.getPlayerCol();
			// A tie goes to the column. Touching the player's own cell does nothing.
			if (Math.abs(dRow) > Math.abs(dCol)) {
				move(Integer.signum(dRow), 0);
			} else if (dCol != 0) {
				move(0, Integer.signum(dCol));
			}
		}
		// Always true, so the view keeps receiving the gesture.
		return true;
	}

	private int getTileSize() {
		if (arena.getRows() == 0 || arena.getColumns() == 0) {
			return 0;
		}
		// Square tiles sized to fit both directions. A 480x800 view with a 10-column, 8-row board
		// gives min(48, 100) = 48.
		return Math.min(getWidth() / arena.getColumns(), getHeight()
				/ arena.getRows());
	}

	private int getBoardLeft(int tile) {
		return (getWidth() - tile * arena.getColumns()) / 2;
	}

	private int getBoardTop(int tile) {
		return (getHeight() - tile * arena.getRows()) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int tile = getTileSize();
		int left = getBoardLeft(tile);
		int top = getBoardTop(tile);
		for (int r = 0; r < arena.getRows(); r++) {
			for (int c = 0; c < arena.getColumns(); c++) {
				int x = left + c * tile;
				int y = top + r * tile;
				char cell = arena.getCell(r, c);
				if (cell == '#') {
					drawTile(canvas, wall, x, y, tile);
					// Walls get no floor drawn under them.
					continue;
				}
				// Drawing order is layering: floor, then goal, then crate or player on top.
				drawTile(canvas, floor, x, y, tile);
				if (cell == '.' || cell == '*' || cell == '+') {
					drawTile(canvas, goal, x, y, tile);
				}
				if (cell == '$') {
					drawTile(canvas, crate, x, y, tile);
				} else if (cell == '*') {
					drawTile(canvas, crateOnGoal, x, y, tile);
				} else if (cell == '@' || cell == '+') {
					drawTile(canvas, player, x, y, tile);
				}
			}
		}
	}

	private void drawTile(Canvas canvas, Drawable d, int x, int y, int tile) {
		d.setBounds(x, y, x + tile, y + tile);
		d.draw(canvas);
	}
}
