/*
 * Drives TileBoardCanvas on the shipped puzzle by calling its mouse handlers directly and reading
 * pixels from its buffer. cell(k) samples board cell k at column k%7 and row k/7. colour(tile) is
 * the top-left pixel of that tile's picture, so a match means the tile was drawn there. The tests
 * cover the first drawing, drops onto blank cells, scrolling, and loading a new puzzle.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

//the shipped puzzle: 7 columns of 50 px tiles, rows 80 px apart, palette slots at x 420
public class TileBoardCanvasTest
{
	private Options options;
	private TileBoardCanvas board;
	private BufferedImage image=new BufferedImage(450,700,BufferedImage.TYPE_INT_RGB);

	public TileBoardCanvasTest() throws Exception
	{
		options=new Options();
		board=new TileBoardCanvas(450,700,options);
		board.setBuffer(image);
	}

	private int colour(int tile)
	{
		return ((BufferedImage)options.getTileImage(tile)).getRGB(0,0);
	}

	private int cell(int k)
	{
		// Cell 9 is column 2, row 1, so it is sampled at (45+2*50, 55+1*80) = (145,135).
		return image.getRGB(45+k%7*50,55+k/7*80);
	}

	private void mouse(int id, int x, int y)
	{
		MouseEvent e=new MouseEvent(board,id,0,0,x,y,1,false);
		if(id==MouseEvent.MOUSE_PRESSED) board.mousePressed(e);
		else if(id==MouseEvent.MOUSE_DRAGGED) board.mouseDragged(e);
		else board.mouseReleased(e);
	}

	private void drag(int tile, int x, int y)
	{
		// Presses the palette slot of the tile, at (420, 31+50*tile); tile 3 is at y 181.
		mouse(MouseEvent.MOUSE_PRESSED,420,31+tile*50);
		mouse(MouseEvent.MOUSE_DRAGGED,x,y);
		mouse(MouseEvent.MOUSE_RELEASED,x,y);
	}

	@Test
	public void boardShowsTilesBlanksNumbersAndPalette()
	{
		assertEquals(colour(0),cell(0));
		assertEquals(Color.white.getRGB(),cell(3));
		assertEquals(colour(5),image.getRGB(420,31+5*50));
		int black=0;
		for(int x=20;x<70;x++)
		for(int y=80;y<110;y++)
			if(image.getRGB(x,y)==Color.black.getRGB()) black++;
		assertTrue(black>10);
	}

	@Test
	public void rightTileDraggedOntoItsBlankCellStays()
	{
		mouse(MouseEvent.MOUSE_PRESSED,420,31+3*50);
		mouse(MouseEvent.MOUSE_DRAGGED,200,200);
		assertEquals(colour(3),image.getRGB(200,200));
		mouse(MouseEvent.MOUSE_RELEASED,195,55);
		assertEquals(colour(3),cell(3));
		//a wrong tile, or a drop on the number row, leaves the blank cell 9 as it is
		drag(0,145,135);
		// y 175 is 40 px below the sample point of cell 9, on the number row.
		drag(3,145,175);
		assertEquals(Color.white.getRGB(),cell(9));
	}

	@Test
	public void scrollStopsAtTenStepsAndDropsLandUnderThePointer()
	{
		// 12 is past the scrollbar's top value; the test expects the board to stop at 10.
		board.setScroll(12);
		board.redraw();
		BufferedImage screen=new BufferedImage(450,350,BufferedImage.TYPE_INT_RGB);
		board.paint(screen.getGraphics());
		// The palette still shows tile 0 at its unscrolled place.
		assertEquals(colour(0),screen.getRGB(420,31));
		// Cell 38 is column 3, row 5, sampled at (195, 55+5*80=455). After ten steps the board is
		// 350 px up, so the drop is at screen y 105.
		drag(2,195,455-350);
		assertEquals(colour(2),cell(38));
	}

	@Test
	public void newPuzzleClearsPlacedTiles() throws Exception
	{
		drag(3,195,55);
		// A fresh Options starts a new puzzle, so cell 3 must be blank again.
		board.setProvider(new Options());
		assertEquals(Color.white.getRGB(),cell(3));
	}
}
