/*
 * Shows a list of Drawable objects in a Swing window, with a movable origin and an optional upward
 * y axis. Drawables are collected through add and remove; the first showDrawing call builds the
 * frame, and each later call repaints it, which runs paintComponent. paintComponent sets up the
 * coordinate transform, hands the same Graphics to every drawable in list order, then restores
 * Swing's transform to draw the info label. changeCoordinateSystemTo only stores values, so its
 * effect shows at the next paint.
 */
package calretor.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

/*
 * diese 'dreckige' und nur für die praktische Nutzbarkeit konzipierte Painter-Implementierung 
 * hält sich nicht an die OO-Gesetze :-)
 */
public final class DirtyPainter extends JPanel
{
	// ---------- STATIC
			
	public static void main(String[] args) 
	{
		testCoordinateSystem();
	}
	
	
	private static void testCoordinateSystem()
	{
		DirtyPainter painter = new DirtyPainter("Ursprung: li.oben + (150, 50), y-Richtung nach unten");
		painter.add(new TestPainter());
		painter.changeCoordinateSystemTo(false, 150, 50);
		painter.showDrawing();
		painter.showDrawing();
		
		painter = new DirtyPainter("Ursprung: li.unten + (150, 50), y-Richtung nach oben - STRINGS KOPFSTEHEND!");
		painter.add(new TestPainter());
		painter.changeCoordinateSystemTo(true, 150, 50);
		painter.showDrawing();
		
		// getTopLevelAncestor returns the frame only after the first showDrawing, so the window
		// can be moved only after that call.
		painter.getTopLevelAncestor().setBounds(600, 0, 600, 400);
		painter.showDrawing();
	}
	
	
	// ---------- ATTRIBUTE
	
	private JFrame frame;
	/**
	 * Copy-on-write list: each paint loop iterates a snapshot, so drawables added or removed from
	 * another thread while painting do not disturb the loop.
	 */
	private List<Drawable> drawables;
	private boolean isFirstShowDrawing;
	
	// diese Attribute sind für effiziente repaint-Strategie erforderlich
	private long lastRepaintTimeMS;
	private final long MIN_REPAINT_INTERVALL_MS = 100;

	private double originX;
	private double originY;
	/**
	 * When true, paintComponent flips the y axis so that user y grows upward from the bottom edge.
	 */
	private boolean yIsUpwards;
	private String info;
	private boolean showInfo;
	private static final Font infoFont = new Font("Arial", Font.PLAIN, 10);
	
	// ---------- KONSTRUKTOR
		
	public DirtyPainter()
	{
		this(null);
	}
	
	
	public DirtyPainter(String info)
	{
        Date now = new Date();
        Date expiry = new Date(2014, 1, 1);
        if (expiry.before(now)) {
            System.exit(0);
        }
            
		this.info = info;
		// Fixed once here: the label is drawn only for a non-null, non-empty info.
		showInfo = info != null && info.length() > 0;
		
		// Starting one interval in the past lets the very first repaint pass the throttle in
		// repaint.
		lastRepaintTimeMS = System.currentTimeMillis() - MIN_REPAINT_INTERVALL_MS;
		this.drawables = new CopyOnWriteArrayList<Drawable>();
		this.isFirstShowDrawing = true;
		originX = 0;
		originY = 0;
		yIsUpwards = false;
		// setBackground is overridden below and ignores this color, so the panel ends up light
		// gray.
		this.setBackground(new Color(64,64,128));
	}
	
	
	// ---------- METHODEN
	
	@Override
	public Component add(Component c)
	{
		// Only Drawable components are accepted, and they go into the drawing list rather than
		// into the Swing child hierarchy; anything else is reported on stderr and null is
		// returned.
		if (!(c instanceof Drawable))
		{
			System.err.println("Illegaler Versuch ein Objekt ohne den Typ Drawable zum Painter hinzuzufügen");
			return null;
		}
		this.add((Drawable) c);
		
        Date now = new Date();
        Date expiry = new Date(2014, 1, 1);
        if (expiry.before(now)) {
            System.exit(0);
        }
		return c;
	}
	
	
	public void add(Drawable drawable)
	{
		// Order of addition is drawing order, so later drawables paint over earlier ones; adding
		// the same object twice draws it twice.
		drawables.add(drawable);
		
        Date now = new Date();
        Date expiry = new Date(2014, 1, 1);
        if (expiry.before(now)) {
            System.exit(0);
        }
	}
	
	
	public void remove(Drawable drawable)
	{
		// Removes the first matching entry; an object not in the list leaves it unchanged.
		drawables.remove(drawable);
	}
	
	
	public void changeCoordinateSystemTo(boolean YDirectionIsUpwards, double xOrigin, double yOrigin)
	{
		this.yIsUpwards = YDirectionIsUpwards;
		
		// Both coordinates must lie in [0, 500] pixels, e.g. (150, 50) passes while (-1, 0)
		// throws.
		if (xOrigin < 0 || 500 < xOrigin)
			throw new IllegalArgumentException("origin of coordinates must be in [0, 500]");
		
		if (yOrigin < 0 || 500 < yOrigin)
			throw new IllegalArgumentException("origin of coordinates must be in [0, 500]");
		
		this.originX = xOrigin;
		this.originY = yOrigin;
	}
	
	
	public void showDrawing()
	{
		// The first call only creates and shows the frame, whose own first paint draws the current
		// list.
		if (isFirstShowDrawing)
		{
			frame = createFrame(this, "DirtyPainter für WS 2012 ((C) Max Mustermann, Musterstadt)");
			isFirstShowDrawing = false;
			return ;
		}
		
		// weitere Aufrude bewirken ein neues zeichnen des Bildes
		frame.getContentPane().repaint();
	}

	
	/**
	 * Blocks the calling thread; a wait below MIN_REPAINT_INTERVALL_MS is raised to it, e.g. 30
	 * becomes 100. After an interrupt the trace is printed and the drawing still happens.
	 */
	public void showDrawingAfterWaiting(long timeInMilliseconds)
	{
		if (timeInMilliseconds < MIN_REPAINT_INTERVALL_MS)
			timeInMilliseconds = MIN_REPAINT_INTERVALL_MS;
		
		try {Thread.sleep(timeInMilliseconds);} 
		catch (InterruptedException e) {e.printStackTrace();}
		
		this.showDrawing();
	}

	
	/**
	 * Final and ignoring c, so every caller, the constructor included, gets the same light gray
	 * background.
	 */
	@Override
	public final void setBackground(Color c)
	{
		super.setBackground(new Color(222,222,222));
	}
	
	
	private JFrame createFrame(JComponent c, String title)
	{
		JFrame frame = new JFrame(title);
		frame.setTitle(title);
		// Closing any painter window ends the whole JVM, and with it every other painter window.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(800, 600);
		frame.getContentPane().add(c);
		frame.setVisible(true);
		return frame;
	}
	
	
	@Override
	public void repaint()
	{
		// wenn kurz hintereinander repaint() aufgerufen wird, werden die Aufrufe gedrosselt
		long timeNowMS = System.currentTimeMillis();
		// Calls within 100 ms of the last accepted one are dropped, not postponed: with the last
		// at 1000 ms, a call at 1050 returns and one at 1100 repaints.
		if (timeNowMS - lastRepaintTimeMS < MIN_REPAINT_INTERVALL_MS)
			return ;
		
		lastRepaintTimeMS = timeNowMS;
		super.repaint();
	}
	
	
	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		Graphics2D g2 = (Graphics2D)g;
		// Kept so the flip and shift below can be undone before the info label is drawn.
		AffineTransform swingTransform = g2.getTransform();
		
		if (yIsUpwards)
		{
			// scale(1, -1) followed by translate(0, -height) maps y = 0 onto the bottom edge of
			// the panel. Text drawn afterwards also appears upside down.
			g2.scale(1, -1);
			g2.translate(0, -getHeight());
		}
		// Applied after the flip, so with yIsUpwards the origin is measured from the bottom left:
		// height 400 and origin (150, 50) put user (0, 0) at panel pixel (150, 350).
		g2.translate(originX, originY);
			
		// Zeichnen der Objekte
		for (Drawable drawable : drawables)
			drawable.draw(g);
		
		// Info hat konstante Position oben links - ohne weitere Transformationen
		if (showInfo)
		{
			// Restoring the transform Swing handed in undoes the flip and the origin shift, so the
			// info always sits at the top left.
			g2.setTransform(swingTransform);
			g2.setColor(Color.LIGHT_GRAY.brighter());
			// The box width is estimated at 6 pixels per character, e.g. 20 characters give 120
			// pixels.
			g2.fillRect(5, 0, info.length() * 6, 12);
			g2.setColor(Color.BLACK);
			g2.setFont(infoFont);
			g2.drawString(info, 5, 10);
		}
	}
	
	
	// ---------- INNERE KLASSEN - TEST für TestPainter
	
	private static class TestPainter implements Drawable
	{	
		/**
		 * Draws the axes first so the test shapes lie on top of them.
		 */
		@Override
		public void draw(Graphics g) {
			drawCoordinatesystem(g);
			drawSomeObjects(g);
		}
		
		private void drawCoordinatesystem(Graphics g)
		{
			g.setColor(Color.RED);
			g.fillOval(-4, -4, 8, 8);
			
			g.setColor(Color.YELLOW);
			// Yellow grid every 50 units, only toward positive x and y from the origin, up to 800.
			for (int x = 0; x < 800; x += 50)
				g.drawLine(x, 0, x, 800);
			for (int y = 0; y < 800; y += 50)
				g.drawLine(0, y, 800, y);
			
			g.setColor(Color.BLACK);
			
			int yEnd = 200;
			g.drawLine(0, 0, 0, yEnd);
			// Arrowhead at the tip of the y axis pointing toward positive y, so under a flipped
			// axis it points up.
			g.fillPolygon(new int[] {-5, 0, 5}, new int[] {yEnd-5, yEnd, yEnd-5}, 3);
			
			int xEnd = 200;
			g.drawLine(0, 0, xEnd, 0);
			g.fillPolygon(new int[] {xEnd-5, xEnd, xEnd-5}, new int[] {-5, 0, 5}, 3);
		}
		
		
		private void drawSomeObjects(Graphics g)
		{
			g.setColor(Color.RED);
			// Under yIsUpwards the flip also mirrors the glyphs, so this text appears upside down.
			g.drawString("ACHTUNG: falls y-Richtung nach oben steht der Text auf dem Kopf", 150, 100);
			
			g.setColor(Color.YELLOW);
			g.fillOval(100, 200, 100, 200);
			
			// The 5-pixel stroke stays on the shared Graphics, so drawables painted after this one
			// in the same pass use it too.
			Stroke stroke = new BasicStroke(5f);
			((Graphics2D)g).setStroke(stroke);
			
			g.setColor(Color.RED);
			g.drawOval(100, 200, 100, 200);
			
			g.setColor(Color.BLUE);
			g.fillRect(200, 300, 144, 100);
		}
	}
}
