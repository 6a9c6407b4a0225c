/*
 * A selector button for one block number. A click notifies the owning BlockSelector, records this
 * number as the selected block and paints the button red, and resetColor later restores the colour
 * it had when built.
 */
package editor.components;

import editor.managers.ImagesManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * BlockButton.java
 * 
 * Bouton d'un block dans le selecteur de blocs
 */
public class BlockButton extends JButton {
	
	
	
	private static final long serialVersionUID = 1L;

	ImagesManager imgs;
	
	BlockSelector parent;
	
	Color color;
	
	int number;
	
	
	public BlockButton(int val, BlockSelector bs){
		
		parent = bs;
		
		imgs = ImagesManager.getInstance();
		
		// The default background is kept before any change, so resetColor can restore it.
		color = this.getBackground();
		
		number = val;
		
		imgs.setBlock(number);
		setIcon(imgs.getBlock(number));
		
		addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				BlockButton.this.parent.blockButtonPressed();
				
				BlockButton.this.parent.setNumBlockSelected(number);
				BlockButton.this.setBackground(Color.red);
				
			}
			
		});
		
	}
	
	
	public void resetColor(){
		setBackground(color);
	}
	
	public int getNumBlock(){
		return number;
	}

}
