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
	private final int sep=30;
	private int sep_x;        //x of the line between board and palette
	private int sep_y;
	private int palette_w;
	private int sep_yy;
	private int view_h;       //visible height
	private int full_size;
	private int half_size;
	private int mx=-1;        //palette tile being dragged
	private int hcells;
	private int vcells;
	private int tile_x=-2;    //column and row under the pointer
	private int tile_y=-2;
	private int drag_x;
	private int my;
	private int com_x;
	private int com_y;
	private Font font_small;
	
	protected Image img;
	protected Graphics buffer;

	private int groff_x;
	private int groff_y;
	private final int BRD=5;
	private final int BRDP=5;
	private int wheelpos=0;
	
	//Board state
	private int diffcolumn[][];   //tile shown in each cell
	private int check[][];        //solution tile for each cell
	private int tiles[];          //palette tiles
	private Options cmap;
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

	TileBoardCanvas(int size_x, int size_y, Options this_provider)
	{
		addMouseListener(this);
		addMouseMotionListener(this);
		
		full_size=size_x;
		half_size=size_y;
		view_h=half_size/2;
		setSize(full_size,view_h); 
		cmap=this_provider;
		font_small=new Font(fontName, 1, 15);
		setProvider(cmap);
	}
	
    public void setProvider(Options comp)
    {
    	cmap=comp;
        resetBoard();
    	redraw(); 
    	repaint();
    }
    
    public void setScroll(int wheelpos)
    {
    	if(wheelpos>=10) wheelpos=10;
        this.wheelpos=-1*wheelpos*35;
    }
	
	public void resetBoard()
	{
		move_n=0;
		palette_w=cmap.getTileSize()+10;
		sep_yy=half_size;
		sep_x=full_size-palette_w;
  		sep_y=half_size;
  		groff_x=sep_x%cmap.getTileSize()/2;
  		groff_y=sep_y%(cmap.getTileSize()+sep)/2;
  		hcells=(sep_x-2*groff_x)/cmap.getTileSize();
  		vcells=(sep_y-2*groff_y)/(cmap.getTileSize()+sep)*2;
  		diffcolumn=new int[hcells][vcells];
  		check=new int[hcells][vcells];
  		tiles=new int[cmap.getTileCount()];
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
			diffcolumn[j][i]=-2;
			check[j][i]=-2;
		}	
		//tiles go on the even rows, the odd rows hold the numbers
		for(i=0,k=0;i<vcells;i+=2)
		for(j=0;j<hcells;j++)
		{
			diffcolumn[j][i]=cmap.getBoardTile(k);
			check[j][i]=cmap.getSolutionTile(k);
			k++;
		}		
		for(i=0;i<cmap.getTileCount();i++) tiles[i]=i;
	}
	
	public void paint(Graphics g)
	{				
		g.drawImage(img,0,wheelpos,this);
	}
	
	public void update(Graphics g)
	{
		paint(g);
	}			
	
    public void redraw()
    {
        int i,j,fixer_y=0;
        try
        {
        	buffer.setColor(Color.white);
            buffer.fillRect(0,0,full_size,half_size);
            for(j=0;j<vcells;j++)
            {
	        	if(j>0) 
	        	{
	        		if(j%2==0) fixer_y+=cmap.getTileSize();
	        		else
	        			fixer_y+=sep;
	        	}
            	for(i=0;i<hcells;i++)
                {
					if(j%2==0)
                	{
                		if(diffcolumn[i][j]!=-1)
                			buffer.drawImage(cmap.getTileImage(diffcolumn[i][j]),1+groff_x+i*cmap.getTileSize(),groff_y+fixer_y,this);
					}
					else				
                	{
						buffer.setFont(font_small);
						buffer.setColor(Color.black);
	            		String off="";
	            		if(1+i+hcells*(j/2)<10) off=" ";
						buffer.drawString(off+(1+i+hcells*(j/2)),cmap.getTileSize()/3+groff_x+i*cmap.getTileSize(),cmap.getTileSize()+groff_y+fixer_y-15);
					}
                }
            }            	            
            
            //Paint Palette
           	for(i=0;i<cmap.getTileCount();i++)
           		buffer.drawImage(cmap.getTileImage(tiles[i]), sep_x+BRDP,-1*wheelpos+1+BRDP+i*cmap.getTileSize(), this);
            	
        	//border and palette separator
    		buffer.setColor(Color.black);
            buffer.drawRect(0,-1*wheelpos,full_size-1,view_h-1);
        	buffer.setColor(Color.gray);
            buffer.drawRect(1,-1*wheelpos+1,full_size-3,view_h-3);
            buffer.setColor(Color.black);
            buffer.drawLine(sep_x,-1*wheelpos,sep_x,
            		-1*wheelpos+view_h);
            
            //dragged tile
            if(mx!=-1) 
               	buffer.drawImage(cmap.getTileImage(mx), (drag_x-com_x), (my-com_y-wheelpos), this);
		} catch(Exception e) {
		}
    }
	
    public void locateTile(int mx_temp, int my_temp)
    {
    	if(mx_temp>sep_x)
    	{
    		if(mx_temp<BRDP || mx_temp>full_size-BRDP || my_temp<BRDP || my_temp>half_size-BRDP)
    		{
    			tile_x=-2;
    			tile_y=-2;
    			return;
    		}
    		//palette: tile_y is the palette slot
    		tile_x=-1;
    		tile_y=(my_temp-BRDP)/cmap.getTileSize();
    		return;
    	}
    	if(mx_temp< groff_x || my_temp< groff_y) 
    	{
    		tile_x=-1;
    		tile_y=-1;
    		return;
    	}
    	tile_x=-1;
    	
    	int i=groff_x;
    	while(true)
    	{
            i+=cmap.getTileSize();
            tile_x++;
            if(i>=mx_temp) break;
        }
        
        int j=groff_y;
        tile_y=-1;
        do
        {
        if(tile_y%2==0) j+=sep;
        else j+=cmap.getTileSize();
        tile_y++;
        }while(j<my_temp);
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
		int mx_temp=eve.getX(),my_temp=eve.getY();
		locateTile(mx_temp,my_temp);
		
		if(tile_x==-1)
		{
			com_x=mx_temp-(sep_x+BRDP);
			com_y=my_temp-(BRDP+tile_y*cmap.getTileSize());
			if(tile_y>=0) mx=tile_y;
		}
	}
	
	public void mouseReleased(MouseEvent eve)
	{
		int mx_temp=eve.getX(),my_temp=eve.getY();
		my_temp-=wheelpos;
		locateTile(mx_temp,my_temp);          
        
        if(tile_x>=0 && tile_y>=0 && tile_x!=-1 && tile_y!=-1 && tile_x<hcells && tile_y<vcells)
        {
            //place the tile only on an empty cell that expects it
            if(diffcolumn[tile_x][tile_y]==-1 && mx==check[tile_x][tile_y])
            {
				diffcolumn[tile_x][tile_y]=check[tile_x][tile_y];
            }
        }
        mx=-1;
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
        int mx_temp=eve.getX(),my_temp=eve.getY();
        locateTile(mx_temp,wheelpos+my_temp);
        drag_x=mx_temp;
        my=my_temp;
        redraw();
        repaint();
	}
}
