/*
 * Checks how TextLabelCanvas lays a label out. Each test paints onto a white 400x100 image and
 * measures the bounds of the pixels that are not white. The cases are long text shrinking to the
 * canvas width, right alignment, a custom font keeping its size, and fitMode 0 stacking the
 * letters down.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class TextLabelCanvasTest
{
	//the image is wider than the canvas, so ink past the canvas width shows
	private BufferedImage paint(TextLabelCanvas label)
	{
		BufferedImage image=new BufferedImage(400,100,BufferedImage.TYPE_INT_RGB);
		// Fills the whole image with the default colour, so that later ink is only what the label
		// draws.
		image.getGraphics().fillRect(0,0,400,100);
		label.setBuffer(image);
		return image;
	}

	//bounds of the pixels that are not white
	static Rectangle ink(BufferedImage image)
	{
		Rectangle r=null;
		for(int x=0;x<image.getWidth();x++)
		for(int y=0;y<image.getHeight();y++)
			if(image.getRGB(x,y)!=Color.white.getRGB())
			{
				// The first inked pixel starts a 1x1 rectangle and later ones widen it; an
				// all-white image gives null.
				if(r==null) r=new Rectangle(x,y,1,1);
				else r.add(new Rectangle(x,y,1,1));
			}
		return r;
	}

	@Test
	public void longTextShrinksToFitTheWidth()
	{
		TextLabelCanvas label=new TextLabelCanvas("A title much too long for this label",100,40,0);
		Rectangle r=ink(paint(label));
		// r.x+r.width is one past the rightmost inked column, so this holds when nothing is drawn
		// at x 100 or beyond.
		assertTrue(r.x+r.width<=100);
		assertTrue(label.font.getSize()<12);
	}

	@Test
	public void rightAlignmentEndsAtTheRightEdge()
	{
		TextLabelCanvas label=new TextLabelCanvas("Hi",100,40,1);
		Rectangle r=ink(paint(label));
		assertTrue(r.x>50);
		assertTrue(r.x+r.width>=95 && r.x+r.width<=100);
	}

	@Test
	public void customFontKeepsItsSize()
	{
		TextLabelCanvas label=new TextLabelCanvas("A title much too long for this label",100,40,0);
		label.setCustomFont(new Font("Dialog",Font.PLAIN,20));
		Rectangle r=ink(paint(label));
		assertEquals(20,label.font.getSize());
		assertTrue(r.x+r.width>100);
	}

	@Test
	public void otherFitModeStacksLettersDown()
	{
		// A 40x100 canvas: stacked letters give ink taller than 60 px but narrower than 20.
		TextLabelCanvas label=new TextLabelCanvas("ABCD",40,100,0);
		label.fitMode=0;
		Rectangle r=ink(paint(label));
		assertTrue(r.height>60);
		assertTrue(r.width<20);
	}
}
