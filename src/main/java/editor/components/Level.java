/*
 * Holds one editable level as a grid of Block components, together with its time, RGB values
 * stored as whole numbers, sky name, name and author, and reads and writes it as a tab-separated
 * .bjl file. newLevel rebuilds the grid and the numbered headers around it. Loading, resizing and
 * the row, column and translate operations all go through that grid and Block's getters and
 * setters. The modified flag and the parent's title move together: setName, setAuthor, setTime and
 * modify add a trailing asterisk, and newLevel and a successful save clear it.
 */
package editor.components;

import editor.BattleJumpEditor;
import editor.managers.LangManager;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import levelManager.SyncronizeLevels;

public class Level extends JPanel {	
	public BattleJumpEditor parent;
	
	private LangManager lang;
	
	private static final long serialVersionUID = 1L;
	
	private boolean modified;
	
	private int width, height;
	private int time;
	private int r, g, b;
	private String sky;
	private String author;
	private String name;
	/**
	 * Pressed state of mouse buttons 1 and 2, stored at index button-1.
	 */
	private boolean[] mousePressed;
	
	private Block[][] blocks;

	public Level(BattleJumpEditor p) {
		super();
		
		parent = p;
		lang = LangManager.getInstance();
		mousePressed = new boolean[2];
		mousePressed[0] = false;
		mousePressed[1] = false;
		
		newLevel(0, 0, 0);
		
		parent.setTitle(lang.getWord("Title"));
	}
	
	public void newLevel(int w, int h, int t) {
		removeAll();
		
		modified = false;
		
		width = w;
		height = h;
		time = t;
		
		// Indexed [row][column] from 0. Only the first height rows and width columns are filled,
		// so the extra row and column stay null.
		blocks = new Block[height+1][width+1];
		
		r = 100; g = 100; b = 100;
		sky = "blueSky";
		
		for (int i=0; i<width; i++) {
			for (int j=0; j<height; j++) {
				// Default layout: block 1 in the three middle columns of the bottom row, block 100
				// in the middle of the top row. With width 10 and height 5, indices 4, 5 and 6 of
				// row 4 get 1 and index 5 of row 0 gets 100.
				if ((i == width/2 || i == width/2+1 || i == width/2-1) && j == height-1) {
					blocks[j][i] = new Block(this, 1, i+1, j+1);
				}
				else if (i == width/2 && j == 0) {
					blocks[j][i] = new Block(this, 100, i+1, j+1);
				}
				else {
					blocks[j][i] = new Block(this, 0, i+1, j+1);
				}
			}
		}
		
		setPreferredSize(new Dimension(32*(width+1), 32*(height+1)));
		setLayout(new GridLayout(height+1, width+1, 0, 0));
		
		for (int i=0; i<height+1; i++) {
			for (int j=0; j<width+1; j++) {
				// GridLayout fills row by row: column 0 gets row numbers, row 0 gets column
				// numbers, and every other cell shows the block shifted by one.
				if (j == 0 && i != 0) {
					add(new JLabel("   "+i));
				}
				else if (i == 0 && j != 0) {
					add(new JLabel("   "+j));
				}
				else if (i == 0 && j == 0) {
					add(new JLabel(" "));
				}
				else {
					add(blocks[i-1][j-1]);		
				}
			}
		}
		
		author = "";
		name = "";
		
		parent.setTitle(lang.getWord("Title") + " :: " + lang.getWord("Untitled"));
		
		parent.validate();
	}
	
	/**
	 * Reads Levels/Custom/name.author.bjl. In the "BJ2" format line 2 is time, rows and width,
	 * line 3 holds the RGB values as fractions, and line 4 is the sky. Otherwise line 1 itself
	 * holds time, rows and width. The stored row count is height+1, so one is subtracted. Any
	 * read or parse error stops loading with an error, the cells read so far are kept, and the
	 * level does not take the file's name.
	 */
	public void loadLevel(String n, String a) {
		BufferedReader buffer = null;
		int i = 0;

		try {
		    buffer = new BufferedReader(new FileReader(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../../Levels/Custom/"+n+"."+a+".bjl"));
			String line = buffer.readLine(), split[] = line.split("\t");
			if (split[0].equals("BJ2")) {
				line = buffer.readLine(); split = line.split("\t");
				if (split.length > 2) {
					// The file gives time, rows, width, while newLevel takes width, height, time.
					// Fields 60, 11 and 20 build a 20 by 10 grid with time 60.
					newLevel(Integer.parseInt(split[2]), Integer.parseInt(split[1])-1, Integer.parseInt(split[0]));
					
					line = buffer.readLine(); split = line.split("\t");
					// Stored fractions are scaled to whole numbers, so 0.5 becomes 50.
					r = Math.round(Float.parseFloat(split[0])*100);
					g = Math.round(Float.parseFloat(split[1])*100);
					b = Math.round(Float.parseFloat(split[2])*100);
					
					sky = buffer.readLine();
				}
			}
			else {
				// With two or fewer fields no grid is built, so the current size is kept and the
				// rows below are written into it.
				if (split.length > 2) {
					newLevel(Integer.parseInt(split[2]), Integer.parseInt(split[1])-1, Integer.parseInt(split[0]));
					
					r = 100; g = 100; b = 100;
					sky = "blueSky";
				}
			}
			// Each remaining line is one row of width tab-separated ids, filled from row 0 down. A
			// line with fewer fields throws and ends loading with the error.
			while ((line = buffer.readLine()) != null) {
				split =	line.split("\t"); 
				for (int j=0; j<width; j++) {
					blocks[i][j].setNumBlock(Integer.parseInt(split[j]), true);
				}
				i++;
			}
		}
		catch (Exception e) {
			JOptionPane.showMessageDialog(null, lang.getWord("LevelNotLoaded"), lang.getWord("Error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		finally {
			try { buffer.close(); } catch (Exception e) {}
		}
		
		// Ensures at least one block 100 exists, unless no level is there (width 0). With width
		// 10 it is placed at column 5, row 1.
		if (width > 0 && countBlocksType(100) < 1) {
			setNumBlock(((width+1)/2), 1, 100);
		}
		
		name = n;
		author = a;
		
		parent.setTitle(lang.getWord("Title") + " :: " + name);
	}

	/**
	 * Returns false, with an error shown and the level still marked modified, when the file
	 * cannot be written.
	 */
	public boolean saveLevel() {
		FileWriter buffer = null;
		try {
	        buffer = new FileWriter(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../../Levels/Custom/" + name + "." + author + ".bjl");
	        
	        buffer.write("BJ2\r" + time + "\t" + (height+1) + "\t" + width + "\r" + r/100. + "\t" + g/100. + "\t" + b/100. + "\t" + "\r" + sky + "\r");
	        
	        for (int i=0; i<height; i++) {
	        	for (int j=0; j<width; j++) {
					// Every id, the last included, is followed by a tab; String.split drops the
					// trailing empty field on reading.
					buffer.write(blocks[i][j].getNumBlock() + "	");
				}
	        	buffer.write("\r");
			}	        	
	        
	    	buffer.close();
		}
		catch (Exception e) {
			System.out.println(e.getMessage());
			JOptionPane.showMessageDialog(null, lang.getWord("LevelNotSaved"), lang.getWord("Error"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		finally {
			try { buffer.close(); } catch (Exception e) {}
		}
		
		modified = false;
		parent.setTitle(lang.getWord("Title") + " :: " + name);
		
		new SyncronizeLevels();
		return true;
	}
	
	/**
	 * Rows are 1-based, from 1 to height, and only the ids are swapped. Out-of-range rows show an
	 * error and change nothing.
	 */
	public void swapRows(int r1, int r2) {
		if (r1 <= height &&  r2 <= height && r1 > 0 &&  r2 > 0) {
			int blockTemp;
			for (int i=0; i<width; i++) {
				blockTemp = blocks[r1-1][i].getNumBlock();
				blocks[r1-1][i].setNumBlock(blocks[r2-1][i].getNumBlock());
				blocks[r2-1][i].setNumBlock(blockTemp);
			}
		}
		else {
			JOptionPane.showMessageDialog(null, lang.getWord("Error") + lang.getWord("ThisRowDoesNotExist"),lang.getWord("Error"),JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void swapCols(int c1, int c2) {
		if (c1 <= width && c2 <= width && c1 > 0 && c2 > 0) {
			int blockTemp;
			for (int i=0; i<height; i++) {
				blockTemp = blocks[i][c1-1].getNumBlock();
				blocks[i][c1-1].setNumBlock(blocks[i][c2-1].getNumBlock());
				blocks[i][c2-1].setNumBlock(blockTemp);	
			}
		}
		else {
			JOptionPane.showMessageDialog(null, lang.getWord("Error") + lang.getWord("ThisColDoesNotExist"),lang.getWord("Error"),JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void duplicateRow(int r1, int r2) {
		if (r1 <= height &&  r2 <= height && r1 > 0 &&  r2 > 0) {
			for (int i=0; i<width; i++) {
				blocks[r2-1][i].setNumBlock(blocks[r1-1][i].getNumBlock());
			}
		}
		else {
			JOptionPane.showMessageDialog(null, lang.getWord("Error") + lang.getWord("ThisRowDoesNotExist"),lang.getWord("Error"),JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void duplicateCol(int c1, int c2) {
		if (c1 <= width && c2 <= width && c1 > 0 && c2 > 0) {
			for (int i=0; i<height; i++) {
				blocks[i][c2-1].setNumBlock(blocks[i][c1-1].getNumBlock());
			}
		}
		else {
			JOptionPane.showMessageDialog(null, lang.getWord("Error") + lang.getWord("ThisColDoesNotExist"),lang.getWord("Error"),JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Shifts cells cyclically: cell (i, j) takes the old value at (i-ty, j-tx), wrapped into the
	 * grid. With width 10 and tx 3, index 0 takes old index 7. Shifts outside the grid's size do
	 * nothing and show no message.
	 */
	public void translate(int tx, int ty) {
		if (tx <= width && tx >= -width && ty <= height && ty >= -height) {
			// A snapshot is needed, because writing in place would read cells that were already
			// shifted.
			int[][] tab = new int[height][width];
			for (int i=0; i<height; i++) {
	        	for (int j=0; j<width; j++) {
					tab[i][j] = blocks[i][j].getNumBlock();
				}
			}
			int nx, ny;
			for (int i=0; i<height; i++) {
	        	for (int j=0; j<width; j++) {
					nx = j-tx;
					ny = i-ty;
										
					if (nx < 0) {
						nx += width;
					}
					else if (nx >= width) {
						nx -= width;
					}
					if (ny < 0) {
						ny += height;
					}
					if (ny >= height) {
						ny -= height;
					}
					if (nx >= 0 && nx < width && ny >= 0 && ny < height) {
						blocks[i][j].setNumBlock(tab[ny][nx], true);
					}
				}
			}
	        
			// A cyclic shift keeps each id's count, so this adds a 100 block only when the level
			// had none before.
			if (countBlocksType(100) < 1) {
				setNumBlock(((width+1)/2), 1, 100);
			}
		}
	}
		
	/**
	 * Copies the old cells, rebuilds at the new size keeping name, author, time, colour and sky,
	 * and then restores the overlapping top-left area. Cells outside that area keep newLevel's
	 * default layout.
	 */
	public void setLevelSize(int w, int h) {
		int[][] tab = new int[height][width];
		for (int i=0; i<height; i++) {
			for (int j=0; j<width; j++) {
				tab[i][j] = blocks[i][j].getNumBlock();
			}
		}
		
		String nameSave = name;
		String authorSave = author;
		int rSave = r, gSave = g, bSave = b;
		String skySave = sky;
		// newLevel clears name, author, colour, sky and the modified flag, and they are restored
		// below. With a saved name such as castle, setName sees it differ from the empty name, so
		// the level turns modified and the title ends in 'castle *'.
		newLevel(w, h, time);
		setName(nameSave);
		setAuthor(authorSave);
		r = rSave; g = gSave; b = bSave;
		sky = skySave;
		
		// Only cells inside both the old and the new size are restored: shrinking from 10 to 6
		// wide keeps column indices 0 to 5.
		for (int i=0; i<height; i++) {
			for (int j=0; j<width; j++) {
				if (i < tab.length && j < tab[i].length) {
					blocks[i][j].setNumBlock(tab[i][j], true);
				}
			}
		}
		
		if (countBlocksType(100) < 1) {
			setNumBlock(((width+1)/2), 1, 100);
		}
	}

	public int countBlocksType(int t) {
		int n = 0;
		for (int i=0; i<height; i++) {
			for (int j=0; j<width; j++) {
				if (blocks[i][j].getNumBlock() == t) {
					n++;
				}
			}
		}
		return n;
	}
	
	/**
	 * c and r are 1-based. In mirror mode the id is also written to column width-c+1, with 6 and 7
	 * swapped. For the middle column of an odd width both writes hit one cell and n, written last,
	 * wins (width 9, c 5: index 4 twice).
	 */
	public void setNumBlock(int c, int r, int n) {
		if (parent.isMirrorMode()) {
			int newN = n;
			if (newN == 6) {
				newN = 7;
			}
			else if (newN == 7) {
				newN = 6;
			}
			blocks[r-1][width-c].setNumBlock(newN);
		}
		blocks[r-1][c-1].setNumBlock(n);
	}
	
	public void setMousePressed(boolean b, int button) {
		mousePressed[button-1] = b;
	}
	
	public boolean isMousePressed(int button) {
		return mousePressed[button-1];
	}

	public String getName() {
		return name;
	}
	
	public String getNameFull() {
		if (name.equals("")) {
			return lang.getWord("Untitled");
		}
		return name;
	}
	
	/**
	 * Marks modified when the name changes, then rewrites the whole title with an asterisk if the
	 * level is modified, even from an earlier change.
	 */
	public void setName(String n) {	
		if (!name.equals(n)) {
			modified = true;
		}
		
		name = n;
		
		if (modified) {
			parent.setTitle(lang.getWord("Title") + " :: " + getNameFull()+ " *");
		}
		else {
			parent.setTitle(lang.getWord("Title") + " :: " + getNameFull());
		}
	}
	
	public String getAuthor() {
		return author;
	}
	
	public void setAuthor(String a) {
		if (!author.equals(a)) {
			modify();
		}
		
		author = a;
	}	
	
	public int getTime() {
		return time;
	}
	
	public void setTime(int t) {
		if (time != t) {
			modify();
		}
		
		time = t;
	}
	
	public int getLevelWidth() {
		return width;
	}
	
	public int getLevelHeight() {
		return height;
	}
	
	public int getR() {
		return r;
	}
	
	public int getG() {
		return g;
	}
	
	public int getB() {
		return b;
	}
	
	/**
	 * The colour and sky setters do not mark the level modified.
	 */
	public void setR(int nr) {
		r = nr;
	}
	
	public void setG(int ng) {
		g = ng;
	}
	
	public void setB(int nb) {
		b = nb;
	}
	
	public String getSky() {
		return sky;
	}
	
	public void setSky(String ns) {
		sky = ns;
	}

	public boolean isModified() {
		return modified;
	}
	
	/**
	 * The flag check keeps the asterisk from being appended more than once.
	 */
	public void modify() {
		if (!isModified()) {
			parent.setTitle(parent.getTitle() + " *");
			modified = true;
		}
	}
}
