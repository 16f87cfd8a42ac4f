package com.beldabex.android.sokoban;

/**
 * The board of one Sokoban level in XSB notation ('#' wall, ' ' floor, '.' goal, '$' crate,
 * '*' crate on a goal, '@' player, '+' player on a goal) and the number of moves made on it.
 */
public class Arena {

	private char[][] cells;
	private int playerRow;
	private int playerCol;
	private int moves;

	/**
	 * Rows may differ in length; shorter rows are filled up with floor.
	 */
	public Arena(String[] rows, int moves) {
		// The width is the longest row, so every row of cells has the same length.
		int columns = 0;
		for (String row : rows) {
			columns = Math.max(columns, row.length());
		}
		cells = new char[rows.length][columns];
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < columns; c++) {
				cells[r][c] = c < rows[r].length() ? rows[r].charAt(c) : ' ';
				// If several player cells are present, the last one found wins. With none, the
				// player stays at row 0, column 0.
				if (cells[r][c] == '@' || cells[r][c] == '+') {
					playerRow = r;
					playerCol = c;
				}
			}
		}
		this.moves = moves;
	}

	/**
	 * Reads what {@link #serialize()} wrote: the move count, then the rows, one a line.
	 */
	public static Arena deserialize(String saved) {
		// The -1 keeps trailing empty strings, so a blank last row survives. "12\n###\n#@#" gives
		// 12 moves and 2 rows.
		String[] lines = saved.split("\n", -1);
		// A string with no newline gives a board of zero rows.
		String[] rows = new String[lines.length - 1];
		System.arraycopy(lines, 1, rows, 0, rows.length);
		return new Arena(rows, Integer.parseInt(lines[0]));
	}

	public String serialize() {
		// The move count comes first, as deserialize expects.
		StringBuilder sb = new StringBuilder().append(moves);
		for (char[] row : cells) {
			sb.append('\n').append(row);
		}
		return sb.toString();
	}

	/**
	 * Moves the player one cell, pushing a crate ahead if the cell beyond it is free. Returns
	 * false, changing nothing, when a wall or a blocked crate is in the way.
	 */
	public boolean move(int dRow, int dCol) {
		int r = playerRow + dRow;
		int c = playerCol + dCol;
		// Off-board cells read as walls, so a move never leaves the array.
		if (isWall(r, c)) {
			return false;
		}
		if (isCrate(r, c)) {
			int r2 = r + dRow;
			int c2 = c + dCol;
			// A crate cannot push another crate.
			if (isWall(r2, c2) || isCrate(r2, c2)) {
				return false;
			}
			// Each cell's goal is read from its own character before that character is
			// overwritten, so goals survive crates and the player passing over them.
			cells[r2][c2] = isGoal(r2, c2) ? '*' : '$';
			cells[r][c] = isGoal(r, c) ? '.' : ' ';
		}
		cells[playerRow][playerCol] = isGoal(playerRow, playerCol) ? '.' : ' ';
		cells[r][c] = isGoal(r, c) ? '+' : '@';
		playerRow = r;
		playerCol = c;
		moves++;
		return true;
	}

	/**
	 * True when no crate is left off a goal.
	 */
	public boolean isSolved() {
		// A crate on a goal is stored as '*', so only '$' counts as unsolved. A board without
		// crates is solved at once.
		for (char[] row : cells) {
			for (char cell : row) {
				if (cell == '$') {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Cells off the board count as walls.
	 */
	private boolean isWall(int row, int col) {
		return getCell(row, col) == '#';
	}

	private boolean isCrate(int row, int col) {
		char cell = getCell(row, col);
		return cell == '$' || cell == '*';
	}

	private boolean isGoal(int row, int col) {
		char cell = getCell(row, col);
		return cell == '.' || cell == '*' || cell == '+';
	}

	public char getCell(int row, int col) {
		// The row is checked before cells[row] is read, so a bad row cannot index the array.
		if (row < 0 || row >= cells.length || col < 0 || col >= cells[row].length) {
			return '#';
		}
		return cells[row][col];
	}

	public int getRows() {
		return cells.length;
	}

	public int getColumns() {
		return cells.length == 0 ? 0 : cells[0].length;
	}

	public int getPlayerRow() {
		return playerRow;
	}

	public int getPlayerCol() {
		return playerCol;
	}

	public int getMoves() {
		return moves;
	}
}
