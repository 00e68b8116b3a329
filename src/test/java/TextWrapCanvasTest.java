/*
 * Checks TextWrapCanvas wrapping and its sub- and superscript drawing, plus TextLine carrying a
 * marker over to the next line. Paints go into one shared 200x100 image, which is measured with
 * TextLabelCanvasTest.ink. The image is reused within a test without being cleared, so each
 * measurement assumes that the canvas repaints its whole buffer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class TextWrapCanvasTest
{
	private BufferedImage image=new BufferedImage(200,100,BufferedImage.TYPE_INT_RGB);

	private Rectangle paint(TextWrapCanvas text)
	{
		text.setBuffer(image);
		return TextLabelCanvasTest.ink(image);
	}

	private Rectangle paint(String text)
	{
		return paint(new TextWrapCanvas(text,200,100));
	}

	@Test
	public void longTextWrapsOntoASecondLine()
	{
		assertTrue(paint("one line").height<20);
		Rectangle r=paint("a text of many words that will not fit on one line");
		// The ink's bottom edge below y 30 means the text reached a second row.
		assertTrue(r.y+r.height>30);
		assertTrue(r.x+r.width<200);
	}

	@Test
	public void markedCharactersDrawAsSubAndSuperscript()
	{
		Rectangle plain=paint("2");
		Rectangle sub=paint("_2_");
		Rectangle sup=paint("^2^");
		assertTrue(sub.y+sub.height>plain.y+plain.height);
		assertTrue(sub.height<plain.height);
		assertTrue(sup.y<plain.y);
		assertTrue(sup.height<plain.height);
		//the markers are not drawn: the O stands where it does in "H2O"
		Rectangle plainO=paint("H2O");
		Rectangle markedO=paint("H_2_O");
		assertEquals(plainO.x+plainO.width,markedO.x+markedO.width);
	}

	@Test
	public void setFontSizeDrawsAgainWrappedAnew()
	{
		TextWrapCanvas text=new TextWrapCanvas("words that fit on one line",200,100);
		Rectangle r=paint(text);
		assertTrue(r.y+r.height<25);
		text.setFontSize(20,true);
		// The image is read again without another setBuffer, so setFontSize(20,true) must have
		// redrawn the buffer itself.
		r=TextLabelCanvasTest.ink(image);
		assertTrue(r.y+r.height>40);
	}

	@Test
	public void openMarkerCarriesOverToTheNextLine()
	{
		TextLine first=new TextLine("a_b",-3);
		// "a_b" from -3 gives a plain, then b subscript, and ends at -1. "c_d" then gives c as -1
		// and d as -3, and the markers leave only two segments.
		TextLine next=new TextLine("c_d",first.getEndLine());
		assertEquals(-1,next.getSegments()[0].type);
		assertEquals(-3,next.getSegments()[1].type);
		assertEquals(2,next.getSegments().length);
	}
}
