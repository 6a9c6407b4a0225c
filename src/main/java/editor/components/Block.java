package editor.components;

import editor.managers.ImagesManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Block.java
 * 
 * Un bloc sur l'éditeur
 */

public class Block extends JPanel implements MouseListener {
	
	
	
	public Level parent;
	
	private ImagesManager imgs;
	
	
	private static final long serialVersionUID = 1L;	

	private int number;
	
	private int col, row;
	
	
	private ImageIcon icon;
	private JLabel label;
	
	
	public Block(Level parent, int num, int col, int row){
		this.parent = parent;
		number = num;
		this.col = col;
		this.row = row;
		
		imgs = ImagesManager.getInstance();
		
		icon = imgs.getBlock(number);
		label = new JLabel(icon);
		
		
		setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		setPreferredSize(new Dimension(32,32));
		
		addMouseListener(this);
		
		add(label);
		
	}
	
	
	/**
	 * init true marks setup-time writes, which skip the check that restores block 100.
	 */
	public void setNumBlock(int num, boolean init) {
		
		boolean b = true;
		
		// On the bottom row the three centre columns are fixed: with width 9, (9+1)/2 = 5, so
		// columns 4, 5 and 6 keep their blocks.
		if (row==parent.getLevelHeight() 
				&& (col==(parent.getLevelWidth()+1)/2 
				|| col==(parent.getLevelWidth()+1)/2-1 
				|| col==(parent.getLevelWidth()+1)/2+1)) b = false; //on ne reecrit pas les trois blocs centraux de la derniere ligne
		
		if (b) {
			number = num;
		
			icon = imgs.getBlock(number);
			label.setIcon(icon);
		}
	
		// When no block of type 100 is left after a normal edit, one is written back at the centre
		// column of row 1.
		if( parent.countBlocksType(100)<1 && !init ){
			parent.setNumBlock((parent.getLevelWidth()+1)/2, 1, 100);
		}
	}
	public void setNumBlock(int num){
		setNumBlock(num, false);
	}
	
	public int getNumBlock(){
		return number;
	}
	
	public int getCol(){
		return col;
	}
	public int getRow(){
		return row;
	}
	

	@Override
	public void mouseClicked(MouseEvent arg0) {
		
	}
	@Override
	public void mouseEntered(MouseEvent arg0) {
		
		// Si on peint avec le bouton gauche enfoncé
		if (parent.isMousePressed(1)){
			parent.setNumBlock(col, row, parent.parent.getNumBlockSelected());
			parent.modify();
		} else if (parent.isMousePressed(2)){ // Sinon, si on efface avec un autre bouton enfoncé
			parent.setNumBlock(col, row, 0);
			parent.modify();
		}
		
	}


	@Override
	public void mouseExited(MouseEvent arg0) {
		
	}


	@Override
	public void mousePressed(MouseEvent arg0) {
		// On selectionne le mode de peinture en fonction du bouton de la souris utilise
		if (arg0.getButton()==MouseEvent.BUTTON1){
			parent.setMousePressed(true, 1);
			parent.setNumBlock(col, row, parent.parent.getNumBlockSelected());
			parent.modify();
		} else {
			parent.setMousePressed(true, 2);
			parent.setNumBlock(col, row, 0);
			parent.modify();
		}
		
	}


	@Override
	public void mouseReleased(MouseEvent arg0) {
		
		// On termine le mode de peinture
		int button;
		if (arg0.getButton()==MouseEvent.BUTTON1){
			button=1;
		} else {
			button=2;
		}
		parent.setMousePressed(false, button);
		
	}
	
}
