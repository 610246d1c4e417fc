package calretor.graphics;

import static calretor.graphics.DrawingTest.BLACK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/*
 * Fenster der beiden Programme und von showDrawing; braucht ein X-Display (xvfb-run -a)
 */
class ProgramWindowsTest
{
	@AfterEach
	void disposeFrames()
	{
		// Each test's window checks should see only its own frames.
		for (Frame frame : Frame.getFrames())
			frame.dispose();
		// This resets the counting RepaintManager from the repaint test; otherwise later tests
		// would not repaint.
		RepaintManager.setCurrentManager(null);
	}

	// Groessen der offenen Fenster in der Reihenfolge ihrer Erzeugung, nachdem das X-Display sie gemeldet hat
	static List<Dimension> shownSizes() throws Exception
	{
		// The pause lets the X display map the windows; invokeAndWait then drains pending EDT
		// events so the sizes are current.
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(() -> {});
		List<Dimension> sizes = new ArrayList<>();
		for (Frame frame : Frame.getFrames())
			if (frame.isShowing())
				sizes.add(frame.getSize());
		return sizes;
	}

	// AWT meldet ohne Fenstermanager manchmal eine veraltete Lage, daher zaehlt der Bildschirm
	static int screen(int x, int y) throws Exception
	{
		// The alpha byte is dropped so the value matches the 24-bit constants.
		return new Robot().getPixelColor(x, y).getRGB() & 0xFFFFFF;
	}

	@Test
	void dirtyPainterMainShowsBothCoordinateSystems() throws Exception
	{
		DirtyPainter.main(new String[0]);
		assertEquals(List.of(new Dimension(800, 600), new Dimension(600, 400)), shownSizes());
		// Fenster 1 bei (0, 0), y nach unten: Ursprung (150, 50), blaues Rechteck darunter
		assertEquals(0xFF0000, screen(148, 49));
		assertEquals(0x0000FF, screen(400, 420));
		// Fenster 2 bei (600, 0), y nach oben: Ursprung 50 px ueber dem unteren Rand
		assertEquals(0xFF0000, screen(748, 351));
		assertEquals(0x0000FF, screen(1000, 20));
	}

	@Test
	void dirtyPainterTestMainShowsFourDemosWithMovingPoint() throws Exception
	{
		DirtyPainterTest.main(new String[0]);
		assertEquals(Collections.nCopies(4, new Dimension(600, 400)), shownSizes());
		assertEquals(0xFF0000, screen(148, 49));
		assertEquals(0xFF0000, screen(748, 351));
		// rotierender Punkt bei (0, 400): rote Linie des 500er-Gitters bei x = 50 + 500
		assertEquals(0xFF0000, screen(550, 450));
		// Sinuskurve bei (600, 400): x = 125 gibt y = 150 ueber dem Ursprung 170 px ueber dem Rand
		assertEquals(BLACK, screen(725, 800 - 170 - 150));

		Rectangle rotating = new Rectangle(0, 400, 600, 400);
		BufferedImage before = new Robot().createScreenCapture(rotating);
		// Waiting over a second lets the rotating point move; differing captures show the
		// animation runs.
		Thread.sleep(1100);
		BufferedImage after = new Robot().createScreenCapture(rotating);
		assertFalse(Arrays.equals(before.getRGB(0, 0, 600, 400, null, 0, 600), after.getRGB(0, 0, 600, 400, null, 0, 600)));
	}

	@Test
	void showDrawingOpensOneFrameThenRepaints() throws Exception
	{
		DirtyPainter painter = new DirtyPainter("Info");
		painter.showDrawing();
		JFrame frame = (JFrame) painter.getTopLevelAncestor();
		assertEquals("DirtyPainter für WS 2012 ((C) Max Mustermann, Musterstadt)", frame.getTitle());
		assertEquals(800, frame.getWidth());
		assertEquals(600, frame.getHeight());
		assertTrue(frame.isShowing());

		long start = System.currentTimeMillis();
		painter.showDrawingAfterWaiting(0);
		// Even with 0 the call takes at least 100 ms.
		assertTrue(System.currentTimeMillis() - start >= 100);
		assertSame(frame, painter.getTopLevelAncestor());
		// The second call reuses the existing frame instead of opening another one.
		assertEquals(1, shownSizes().size());
	}

	@Test
	void repaintDropsCallsWithin100ms() throws Exception
	{
		DirtyPainter painter = new DirtyPainter();
		int[] count = {0};
		RepaintManager.setCurrentManager(new RepaintManager()
		{
			@Override
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h)
			{
				if (c == painter)
					count[0]++;
			}
		});
		painter.repaint();
		// The second call within 100 ms is dropped and adds no dirty region.
		painter.repaint();
		assertEquals(1, count[0]);
		Thread.sleep(120);
		// After 120 ms a repaint is accepted again.
		painter.repaint();
		assertEquals(2, count[0]);
	}
}
