/*
 * Loads the puzzle from the classpath: puzzle.properties gives the tile size, the tile count and
 * two whitespace-separated cell lists, and tileN.png gives the picture for each tile N from 0 to
 * tileCount-1. The getters index the loaded arrays directly, so an index outside them throws.
 */
import java.awt.Image;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import javax.imageio.ImageIO;

//the puzzle, loaded from puzzle.properties and the tile pictures beside it
public class Options
{
	private int tileSize;
	private int board[];
	private int solution[];
	private Image images[];

	public Options() throws IOException
	{
		Properties puzzle=new Properties();
		puzzle.load(Options.class.getResourceAsStream("puzzle.properties"));
		tileSize=Integer.parseInt(puzzle.getProperty("tileSize"));
		board=readCells(puzzle.getProperty("board"));
		solution=readCells(puzzle.getProperty("solution"));
		// The array length comes from tileCount, so it must match the tile pictures present or
		// ImageIO.read fails on a missing one.
		images=new Image[Integer.parseInt(puzzle.getProperty("tileCount"))];
		for(int i=0;i<images.length;i++)
			images[i]=ImageIO.read(Options.class.getResource("tile"+i+".png"));
	}

	//one tile number per cell, -1 for a blank cell
	private static int[] readCells(String cells)
	{
		StringTokenizer tokens=new StringTokenizer(cells);
		int out[]=new int[tokens.countTokens()];
		for(int k=0;k<out.length;k++)
		{
			String cell=tokens.nextToken();
			// A "-" cell becomes -1, so "3 - 0" reads as {3,-1,0}; any other token must parse as
			// an integer, or the constructor throws.
			out[k]=cell.equals("-")?-1:Integer.parseInt(cell);
		}
		return out;
	}

	public int getTileSize()
	{
		return tileSize;
	}

	public int getTileCount()
	{
		return images.length;
	}

	public int getBoardTile(int k)
	{
		return board[k];
	}

	public int getSolutionTile(int k)
	{
		return solution[k];
	}

	public Image getTileImage(int tile)
	{
		return images[tile];
	}
}
