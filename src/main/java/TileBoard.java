/*
 * Builds the puzzle window from a title, the board, a vertical scrollbar and instructions in a
 * BorderLayout, then main shows it and gives each canvas its off-screen image. Each scrollbar move
 * passes the new value to the board, which redraws its buffer and then repaints.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

//the start: the puzzle's window
public class TileBoard extends Frame implements AdjustmentListener
{
	private TextLabelCanvas title;
	private TileBoardCanvas board;
	private Scrollbar scrollbar;
	private TextWrapCanvas instructions;

	public TileBoard(Options options)
	{
		super("Tile Board");
		title=new TextLabelCanvas("Tile Board",450,30,2);
		board=new TileBoardCanvas(450,700,options);
		// Starts at 0 with visible amount 1 and maximum 11, so the reachable values run from 0 to
		// 10.
		scrollbar=new Scrollbar(Scrollbar.VERTICAL,0,1,0,11);
		scrollbar.addAdjustmentListener(this);
		instructions=new TextWrapCanvas("Drag each tile from the palette at the right onto the blank cell it belongs to. Scroll to see the rest of the board.",450,60);
		add(title,BorderLayout.NORTH);
		add(board,BorderLayout.CENTER);
		add(scrollbar,BorderLayout.EAST);
		add(instructions,BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		setResizable(false);
		pack();
	}

	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		board.setScroll(e.getValue());
		board.redraw();
		board.repaint();
	}

	public static void main(String args[]) throws IOException
	{
		TileBoard frame=new TileBoard(new Options());
		frame.setVisible(true);
		// Each buffer has the size its canvas was built with, and setBuffer paints the first
		// contents.
		frame.title.setBuffer(frame.createImage(450,30));
		frame.board.setBuffer(frame.createImage(450,700));
		frame.instructions.setBuffer(frame.createImage(450,60));
	}
}
