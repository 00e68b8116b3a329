/*
 * Double-buffered canvas base: setBuffer gives a subclass an off-screen image and its Graphics,
 * the subclass draws there in paintLabel, and paint copies that image to the screen.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

//a canvas that paints its label into an image buffer
public abstract class BaseCanvas extends Canvas
{
	protected Image img;
	protected Graphics graphics;   //null until the canvas has a buffer

	public BaseCanvas(int width, int height)
	{
		setSize(width,height);
	}

	public abstract void paintLabel();

	public void setBuffer(Image i)
	{
		img=i;
		graphics=img.getGraphics();
		paintLabel();
	}

	public void paint(Graphics g)
	{
		g.drawImage(img,0,0,this);
	}

	public void update(Graphics g)
	{
		// Skips the background clear done by Component.update, since the buffer covers the canvas.
		paint(g);
	}
}
