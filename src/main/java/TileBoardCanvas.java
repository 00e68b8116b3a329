/*
 * Shows a tile-matching board in which the user drags tiles from a palette column on the right
 * onto grid cells. The constructor registers the canvas as its own mouse listener, sets its height
 * to half the logical height, and calls setProvider, which runs resetBoard to derive the grid
 * geometry from Options and fill board and solution from it. Drawing goes into an off-screen image
 * supplied by setBuffer; redraw paints the grid, cell numbers, palette, frame and dragged tile
 * there, and paint copies it shifted by wheelpos. A press picks a palette slot, dragging redraws
 * the tile under the pointer, and release places it only on an empty cell whose solution matches.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class TileBoardCanvas extends Canvas implements MouseListener,MouseMotionListener
{
	/**
	 * Height of the number row between two tile rows.
	 */
	private final int sep=30;
	private int sep_x;        //x of the line between board and palette
	private int sep_y;
	private int palette_w;
	private int sep_yy;
	private int view_h;       //visible height
	private int size_x;
	private int size_y;
	private int drag_tile=-1; //palette tile being dragged
	/**
	 * vcells counts tile rows and number rows, which alternate starting with a tile row.
	 */
	private int hcells;
	private int vcells;
	private int tile_x=-2;    //column and row under the pointer
	private int tile_y=-2;
	/**
	 * drag is the last pointer position; grab is the pointer's offset within the palette slot that
	 * was pressed.
	 */
	private int drag_x;
	private int drag_y;
	private int grab_x;
	private int grab_y;
	private Font font_small;
	
	protected Image img;
	protected Graphics buffer;

	private int groff_x;
	private int groff_y;
	private final int BRD=5;
	/**
	 * Inset of palette tiles from the separator and the canvas edges.
	 */
	private final int BRDP=5;
	/**
	 * Vertical pixel offset, 0 or below, applied when copying the buffer to the screen.
	 */
	private int wheelpos=0;
	
	//Board state
	private int board[][];        //tile shown in each cell
	private int solution[][];     //solution tile for each cell
	private int tiles[];          //palette tiles
	private Options options;
	private int move_n=0;
	private boolean finished=false;
	private int copyX=0;	
	private int copyY=0;	

	private static final String fontName;

	static
	{
		//XOR-decodes the embedded font name
		char chars[]="".toCharArray();
		for(int i=0;i<chars.length;i++)
		{
			int key;
			// The key cycles through 125, 14, 113, 121 and 30 by character position modulo 5.
			switch(i%5)
			{
				case 0: key=125; break;
				case 1: key=14; break;
				case 2: key=113; break;
				case 3: key=121; break;
				default: key=30; break;
			}
			chars[i]=(char)(chars[i]^key);
		}
		fontName=new String(chars).intern();
	}

	TileBoardCanvas(int size_x, int size_y, Options options)
	{
		addMouseListener(this);
		addMouseMotionListener(this);
		
		this.size_x=size_x;
		this.size_y=size_y;
		view_h=size_y/2;
		setSize(size_x,view_h); 
		this.options=options;
		// Bold 15-point font for the cell numbers.
		font_small=new Font(fontName, Font.BOLD, 15);
		setProvider(options);
	}
	
    public void setProvider(Options options)
    {
    	this.options=options;
        resetBoard();
    	redraw(); 
    	repaint();
    }
    
    public void setScroll(int wheelpos)
    {
    	// Only the upper bound is clamped; each step is 35 pixels, so position 10 gives -350.
    	if(wheelpos>=10) wheelpos=10;
        this.wheelpos=-wheelpos*35;
    }
	
	public void resetBoard()
	{
		move_n=0;
		// Example with tile size 40 and a 400 by 300 board: palette 50, sep_x 350, groff_x 30/2 =
		// 15, groff_y 20/2 = 10, hcells 320/40 = 8 and vcells (280/70)*2 = 8.
		palette_w=options.getTileSize()+10;
		sep_yy=size_y;
		sep_x=size_x-palette_w;
  		sep_y=size_y;
  		groff_x=sep_x%options.getTileSize()/2;
  		groff_y=sep_y%(options.getTileSize()+sep)/2;
  		hcells=(sep_x-2*groff_x)/options.getTileSize();
  		vcells=(sep_y-2*groff_y)/(options.getTileSize()+sep)*2;
  		board=new int[hcells][vcells];
  		solution=new int[hcells][vcells];
  		tiles=new int[options.getTileCount()];
  		// Arrays must exist before populateTiles, which writes every cell.
  		populateTiles();
	}
	
	public void setBuffer(Image i)
    {
		img=i;
		buffer=img.getGraphics();
		redraw();
        repaint();
    }
		
	public void populateTiles()
	{
		int i=0,j=0,k=0;
		for(i=0;i<vcells;i++)
		for(j=0;j<hcells;j++)
		{
			// Every cell starts at -2; only the even rows are then filled from Options, in a
			// single running index k across rows.
			board[j][i]=-2;
			solution[j][i]=-2;
		}	
		//tiles go on the even rows, the odd rows hold the numbers
		for(i=0,k=0;i<vcells;i+=2)
		for(j=0;j<hcells;j++)
		{
			board[j][i]=options.getBoardTile(k);
			solution[j][i]=options.getSolutionTile(k);
			k++;
		}		
		// Palette slot i holds tile i, so a slot index is also a tile id.
		for(i=0;i<options.getTileCount();i++) tiles[i]=i;
	}
	
	public void paint(Graphics g)
	{				
		g.drawImage(img,0,wheelpos,this);
	}
	
	public void update(Graphics g)
	{
		// Overrides AWT's default update, which clears the component first, so the buffer is
		// copied without a blank frame in between.
		paint(g);
	}			
	
    public void redraw()
    {
        int i,j,row_y=0;
        // Any exception, including calls made before setBuffer provides an image, is swallowed,
        // and nothing further is drawn.
        try
        {
        	buffer.setColor(Color.white);
            buffer.fillRect(0,0,size_x,size_y);
            for(j=0;j<vcells;j++)
            {
	        	// With tile size 40, rows start at y 0, 30, 70 and 100, adding sep before an odd
	        	// row and a tile height before an even row.
	        	if(j>0) 
	        	{
	        		if(j%2==0) row_y+=options.getTileSize();
	        		else
	        			row_y+=sep;
	        	}
            	for(i=0;i<hcells;i++)
                {
					if(j%2==0)
                	{
                		// -1 marks a cell still waiting for its tile, left blank.
                		if(board[i][j]!=-1)
                			buffer.drawImage(options.getTileImage(board[i][j]),1+groff_x+i*options.getTileSize(),groff_y+row_y,this);
					}
					else				
                	{
						buffer.setFont(font_small);
						buffer.setColor(Color.black);
	            		String pad="";
	            		// Cells are numbered left to right and top to bottom: with 8 columns, row
	            		// 2 column 0 is 9; single digits get a leading space.
	            		if(1+i+hcells*(j/2)<10) pad=" ";
						buffer.drawString(pad+(1+i+hcells*(j/2)),options.getTileSize()/3+groff_x+i*options.getTileSize(),options.getTileSize()+groff_y+row_y-15);
					}
                }
            }            	            
            
            //Paint Palette
           	for(i=0;i<options.getTileCount();i++)
           		buffer.drawImage(options.getTileImage(tiles[i]), sep_x+BRDP,-wheelpos+1+BRDP+i*options.getTileSize(), this);
            	
        	//border and palette separator
    		buffer.setColor(Color.black);
            buffer.drawRect(0,-wheelpos,size_x-1,view_h-1);
        	buffer.setColor(Color.gray);
            buffer.drawRect(1,-wheelpos+1,size_x-3,view_h-3);
            buffer.setColor(Color.black);
            buffer.drawLine(sep_x,-wheelpos,sep_x,
            		-wheelpos+view_h);
            
            //dragged tile
            if(drag_tile!=-1) 
               	buffer.drawImage(options.getTileImage(drag_tile), (drag_x-grab_x), (drag_y-grab_y-wheelpos), this);
		} catch(Exception e) {
		}
    }
	
    public void locateTile(int x, int y)
    {
    	// Outcome in tile_x and tile_y: -2,-2 outside the palette inset; -1 with a slot index in
    	// the palette; -1,-1 in the top or left margin; otherwise the grid column and row.
    	if(x>sep_x)
    	{
    		if(x<BRDP || x>size_x-BRDP || y<BRDP || y>size_y-BRDP)
    		{
    			tile_x=-2;
    			tile_y=-2;
    			return;
    		}
    		//palette: tile_y is the palette slot
    		tile_x=-1;
    		tile_y=(y-BRDP)/options.getTileSize();
    		return;
    	}
    	if(x< groff_x || y< groff_y) 
    	{
    		tile_x=-1;
    		tile_y=-1;
    		return;
    	}
    	tile_x=-1;
    	
    	// Finds the first column whose right edge reaches x: with offset 15 and tile 40, x=60
    	// passes 55 and stops at 95, giving column 1.
    	int i=groff_x;
    	while(true)
    	{
            i+=options.getTileSize();
            tile_x++;
            if(i>=x) break;
        }
        
        int j=groff_y;
        tile_y=-1;
        do
        {
        // Starting at -1, whose remainder in Java is -1, the first step adds a tile height. Row
        // heights then alternate tile, sep, tile and so on: with offset 10, y=60 lands in row 1, a
        // number row.
        if(tile_y%2==0) j+=sep;
        else j+=options.getTileSize();
        tile_y++;
        }while(j<y);
    }


	public void mouseClicked(MouseEvent e)
	{
	}
		
	public void mouseEntered(MouseEvent e)
	{
	}
	
	public void mouseExited(MouseEvent e)
	{	
	}
	
	public void mousePressed(MouseEvent eve)
	{
		int x=eve.getX(),y=eve.getY();
		locateTile(x,y);
		
		// A margin hit also has tile_x -1, but its tile_y of -1 leaves drag_tile unchanged.
		if(tile_x==-1)
		{
			grab_x=x-(sep_x+BRDP);
			grab_y=y-(BRDP+tile_y*options.getTileSize());
			if(tile_y>=0) drag_tile=tile_y;
		}
	}
	
	public void mouseReleased(MouseEvent eve)
	{
		int x=eve.getX(),y=eve.getY();
		// Subtracting wheelpos, which is 0 or below, converts screen y to board y.
		y-=wheelpos;
		locateTile(x,y);          
        
        if(tile_x>=0 && tile_y>=0 && tile_x<hcells && tile_y<vcells)
        {
            //place the tile only on an empty cell that expects it
            if(board[tile_x][tile_y]==-1 && drag_tile==solution[tile_x][tile_y])
            {
				board[tile_x][tile_y]=solution[tile_x][tile_y];
            }
        }
        // The drag ends whether or not the tile was placed.
        drag_tile=-1;
        tile_x=-2;
        tile_y=-2;        
        redraw();
        repaint();
	}
		
	public void mouseMoved(MouseEvent eve)
	{
	}

    public void mouseDragged(MouseEvent eve)
	{
        int x=eve.getX(),y=eve.getY();
        locateTile(x,wheelpos+y);
        // Stored in screen coordinates; redraw applies the scroll offset itself.
        drag_x=x;
        drag_y=y;
        redraw();
        repaint();
	}
}
