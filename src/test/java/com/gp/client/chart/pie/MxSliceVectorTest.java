/*
 * Exercises MxSliceVector on a real image. Layout tests read slice angles, offsets and labels
 * directly, and drawing tests sample pixel colours at points computed on the top ellipse and
 * hit-test the areas MxGraphics recorded. setUp gives each test a default style and a white
 * canvas. A test calls setUp again when it needs a fresh canvas for a second case.
 */
package com.gp.client.chart.pie;

import static org.junit.Assert.*;

import com.gp.api.model.MxChartModel;
import com.gp.api.styles.MxDataLabelStyle;
import com.gp.api.styles.chart.MxPieChartStyle;
import com.gp.client.awt.MxRectangle;
import com.gp.client.graphics.MxGraphics;
import com.gp.client.graphics.MxLineStyle;
import com.gp.client.text.MxTextRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

/**
 * The pie's top is centred at (200, 150) with a = 100 and b = 60, in a 400 x 300 image.
 */
public class MxSliceVectorTest {
	
	private MxPieChartStyle style;
	private BufferedImage image;
	private MxGraphics g;
	
	@Before
	public void setUp(){
		style = new MxPieChartStyle();
		image = new BufferedImage(400,300,BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		g2.setColor(Color.WHITE);
		g2.fillRect(0,0,400,300);
		g = new MxGraphics(g2);
	}
	
	/**
	 * selection is the selected column, and the layout tests expect that column to be pulled out.
	 * interior turns the pie into a ring, and with SLICED, isInternal set true leaves every offset
	 * 0.
	 */
	private MxSliceVector vector(int selection,MxPieOval interior,boolean isInternal,double... values){
		MxChartModel model = new MxChartModel(new double[][]{values});
		model.setColSelection(selection);
		return new MxSliceVector(style,model,new MxPieOval(100,90,200,120),interior,0,10,isInternal,new MxRectangle(0,0,400,300));
	}
	
	/**
	 * No selection, no ring and isInternal false.
	 */
	private MxSliceVector vector(double... values){
		return vector(-1,null,false,values);
	}
	
	/**
	 * Draws every slice or piece but no shadow or labels.
	 */
	private MxSliceVector slices(MxSliceVector v){
		v.drawSlices(g,0,v.slices.size());
		return v;
	}
	
	/** The colour at angle and a fraction of the radius. */
	private int rgb(int angle,float radius){
		// Alpha is masked off so the result compares with plain RGB values.
		return image.getRGB(x(angle,radius),y(angle,radius)) & 0xFFFFFF;
	}
	
	private int x(int angle,float radius){
		// Uses the same mapping as MxPieOval, where y subtracts because screen y grows down: angle
		// 90 at radius 0.6 lands on (200, 114).
		return Math.round(200 + MxPieOval.cos(angle) * 100 * radius);
	}
	
	private int y(int angle,float radius){
		return Math.round(150 - MxPieOval.sin(angle) * 60 * radius);
	}
	
	private int rgb(Color color){
		return color.getRGB() & 0xFFFFFF;
	}
	
	/** The bounds of all that is not white within area, or null. */
	private Rectangle ink(Rectangle area){
		Rectangle ink = null;
		for(int x = area.x; x < area.x + area.width; x++){
			for(int y = area.y; y < area.y + area.height; y++){
				if((image.getRGB(x,y) & 0xFFFFFF) != 0xFFFFFF){
					// A union of 1 by 1 boxes gives the tight bounding box; an area with no ink
					// gives null.
					ink = ink == null ? new Rectangle(x,y,1,1) : ink.union(new Rectangle(x,y,1,1));
				}
			}
		}
		return ink;
	}
	
	private void assertSlice(MxPieSlice slice,int start,int sweep){
		assertEquals(start,slice.getStartAngle());
		assertEquals(sweep,slice.getSweepAngle());
	}
	
	// Layout
	
	@Test
	public void laysOutRowAsSlices(){
		MxSliceVector v = vector(0,null,false,10,20,30,40);
		assertEquals(4,v.slices.size());
		// Each sweep is the value's share of 360, so 10 of 100 gives 36; the starts accumulate as
		// 0, 36, 108, 216.
		int[] starts = {0,36,108,216};
		for(int i = 0; i < 4; i++){
			assertSlice(v.get(i),starts[i],36 * (i + 1));
			assertEquals(String.valueOf(10 * (i + 1)),v.get(i).label);
		}
		// Selected column 0 moves 10 pixels out along its middle of 18: round(cos 18 * 10) = 10
		// and round(-sin 18 * 10 * 60 / 100) = -2.
		assertEquals(10,v.get(0).offsetX);
		assertEquals(-2,v.get(0).offsetY);
		// The three unselected slices' x offsets must add to 0.
		assertEquals(0,v.get(1).offsetX + v.get(2).offsetX + v.get(3).offsetX);
	}
	
	@Test
	public void givesTheLastSliceTheRemainder(){
		// For seven equal values 360 / 7 truncates to 51, and the last slice takes the remainder
		// 360 - 306 = 54.
		MxSliceVector v = vector(1,1,1,1,1,1,1);
		for(int i = 0; i < 6; i++){
			assertSlice(v.get(i),51 * i,51);
		}
		assertSlice(v.get(6),306,54);
		
		// A NaN value gets a zero sweep, and the other two values split the circle.
		v = vector(Double.NaN,1,1);
		assertSlice(v.get(0),0,0);
		assertSlice(v.get(1),0,180);
		assertSlice(v.get(2),180,180);
	}
	
	@Test
	public void runsClockwiseDownFrom360(){
		// Clockwise layout fills downward from 360, so the first slice covers 324 to 360 and the
		// last covers 0 to 144.
		style.isClockwise = true;
		MxSliceVector v = vector(10,20,30,40);
		assertSlice(v.get(0),324,36);
		assertSlice(v.get(1),252,72);
		assertSlice(v.get(2),144,108);
		assertSlice(v.get(3),0,144);
	}
	
	@Test
	public void explodesAsTheStyleSays(){
		style.style = MxPieChartStyle.Style.SLICED;
		MxSliceVector v = vector(-1,null,false,1,1,1,1);
		for(int i = 0; i < 4; i++){
			// The middles 45, 135, 225 and 315 make both offsets nonzero for every slice that
			// moves.
			assertTrue(v.get(i).offsetX != 0 && v.get(i).offsetY != 0);
		}
		
		v = vector(-1,null,true,1,1,1,1);
		for(int i = 0; i < 4; i++){
			// The OR of the two offsets is 0 only when both are 0.
			assertEquals(0,v.get(i).offsetX | v.get(i).offsetY);
		}
	}
	
	@Test
	public void splits3DIntoOrderedQuadrantPieces(){
		style.is3D = true;
		style.isClockwise = true;
		// The slices cross 270, 180 and 90, which gives 1 + 2 + 2 + 2 = 7 pieces.
		MxSliceVector v = vector(10,20,30,40);
		int[] sweeps = new int[4];
		boolean front = false;
		for(int i = 0; i < v.slices.size(); i++){
			MxPieSlice piece = v.get(i);
			sweeps[piece.index] += piece.angle;
			// Using stop - 1 keeps a piece that ends exactly on 90 in the quadrant it started in.
			assertTrue(piece.angle > 0 && piece.start / 90 == (piece.stop - 1) / 90);
			// Links run only between pieces of the same slice, so the first piece has no prev and
			// the last has no next.
			assertEquals(piece.prev == null,piece.isFirst());
			assertEquals(piece.next == null,piece.isLast());
			if(piece.next != null){
				assertEquals(piece.stop,piece.next.start);
			}
			// Once a front piece in quadrant 2 or 3 appears, no back piece may follow.
			front |= piece.quadrant() >= 2;
			assertTrue("back pieces come first",front == piece.quadrant() >= 2);
		}
		assertArrayEquals(new int[]{36,72,108,144},sweeps);
		assertEquals(7,v.slices.size());
	}
	
	// Slices and shadow
	
	@Test
	public void drawsSlicesWithTheirTooltips(){
		slices(vector(10,20,30,40));
		// These are the middles of the four counter-clockwise slices; at 0.6 of the radius each
		// point is inside its top.
		int[] middles = {18,72,162,288};
		for(int i = 0; i < 4; i++){
			assertEquals(rgb(style.fills[i].color),rgb(middles[i],0.6f));
			MxGraphics.MxArea area = g.getAreaAt(x(middles[i],0.6f),y(middles[i],0.6f));
			assertEquals(i,area.col);
			// With an empty title the tooltip is the bare formatted value.
			assertEquals(String.valueOf(10 * (i + 1)),area.annotation);
		}
	}
	
	@Test
	public void drawsShadowAndDarkerFrontWall(){
		style.is3D = true;
		MxSliceVector v = vector(10,20,30,40);
		v.drawShadow(g,0,v.slices.size());
		slices(v);
		// The shadow reaches 6 pixels below the wall's bottom at y 230, 10 pixels to the left.
		int shadow = image.getRGB(190,233) & 0xFFFFFF;
		// The shadow's red and blue channels must match, as a grey over white would.
		assertTrue(shadow != 0xFFFFFF && (shadow & 0xFF) == (shadow >> 16));
		// The shadow must not be hit-testable.
		assertNull(g.getAreaAt(190,233));
		// The last slice spans 270, and (200, 220) lies on its front wall between the top's bottom
		// at 210 and 230.
		assertEquals(rgb(style.fills[3].color.darker()),image.getRGB(200,220) & 0xFFFFFF);
	}
	
	@Test
	public void movesExplodedSliceOut(){
		slices(vector(0,null,false,1,1));
		// The upper half of two moves up 6 pixels, so y 147 falls in the gap above the centre line
		// and y 140 falls in the moved slice.
		assertEquals(0xFFFFFF,image.getRGB(220,147) & 0xFFFFFF);
		assertEquals(rgb(style.fills[0].color),image.getRGB(220,140) & 0xFFFFFF);
	}
	
	@Test
	public void levelsSliceDepths(){
		style.is3D = true;
		style.isLeveled = true;
		style.pieDepth = 30;
		slices(vector(1,1,1,1));
		// The first of four slices is 7 deep, so its top is 23 pixels lower.
		assertEquals(0xFFFFFF,rgb(45,0.95f));
		assertNull(g.getAreaAt(x(45,0.95f),y(45,0.95f)));
		assertEquals(rgb(style.fills[0].color),image.getRGB(x(45,0.95f),y(45,0.95f) + 23) & 0xFFFFFF);
		assertEquals(rgb(style.fills[3].color),rgb(315,0.95f));
	}
	
	@Test
	public void drawsRimRingAndOutline(){
		style.is3D = true;
		style.rim = MxPieChartStyle.Rim.LARGE;
		style.lineStyle = new MxLineStyle(Color.BLACK);
		slices(vector(-1,new MxPieOval(150,120,100,60),false,1,1));
		Color fill = style.fills[0].color;
		// The rim shade is the fill at 80 percent per channel, matching Rim.LARGE.
		Color rim = new Color((int)(fill.getRed() * 0.8f),(int)(fill.getGreen() * 0.8f),(int)(fill.getBlue() * 0.8f));
		// At 10 degrees, 0.9 of the radius lies on the rim band; at 90 degrees, 0.65 lies on the
		// top inside it.
		assertEquals(rgb(rim),rgb(10,0.9f));
		assertEquals(rgb(fill),rgb(90,0.65f));
		// Through the hole, the inner wall of the back slice, and below it nothing.
		assertEquals(rgb(rim.darker()),rgb(90,0.3f));
		assertEquals(0xFFFFFF,image.getRGB(200,145) & 0xFFFFFF);
		assertNull(g.getAreaAt(200,145));
		// The outline: a radial side, the top's edge and the front wall's lower edge.
		assertEquals(0,rgb(0,0.75f));
		// (200, 90) is the top's upper edge, and (200, 230) is the front wall's lower edge, 20
		// pixels below the top's bottom.
		assertEquals(0,image.getRGB(200,90) & 0xFFFFFF);
		assertEquals(0,image.getRGB(200,230) & 0xFFFFFF);
	}
	
	// Labels
	
	private Rectangle labels(MxSliceVector v){
		v.drawLabels(g,new MxTextRenderer());
		// This is the ink bounds of the whole image, and null means no label drew anything.
		return ink(new Rectangle(400,300));
	}
	
	@Test
	public void keepsAutoControlledLabelsApart(){
		style.dataLabels.autoControl = true;
		// Five tiny slices next to two large ones crowd their labels together near 0 degrees.
		MxSliceVector v = vector(1,1,1,1,1,40,30);
		labels(v);
		Rectangle[] boxes = new Rectangle[7];
		for(int i = 0; i < 7; i++){
			// The boxes are read from initial, indexed by column.
			MxPieLabelInfo info = ((MxPieSlice)v.initial.get(i)).labelInfo;
			boxes[i] = new Rectangle(info.x,info.y,info.width,info.height);
			assertTrue(new Rectangle(400,300).contains(boxes[i]));
			assertNotNull("label drawn in its box",ink(boxes[i]));
			for(int j = 0; j < i; j++){
				assertFalse(boxes[i].intersects(boxes[j]));
			}
		}
	}
	
	@Test
	public void placesLabelsInsideAndOutside(){
		// A single value spans 0 to 360 with a middle of 180, so its label ends at x 100, the left
		// edge, and is centred on y 150.
		Rectangle outside = labels(vector(5));
		assertTrue(outside.x + outside.width <= 101 && outside.x > 70);
		assertEquals(150,outside.getCenterY(),6);
		
		// A fresh white image and default style are needed for the next case.
		setUp();
		style.dataLabels.placement = MxDataLabelStyle.Placement.INSIDE;
		Rectangle inside = labels(vector(5));
		// Inside, the label centres halfway to the edge: 200 - 100 / 2 = 150.
		assertEquals(150,inside.getCenterX(),4);
		assertEquals(150,inside.getCenterY(),6);
		
		setUp();
		style.dataLabels.placement = MxDataLabelStyle.Placement.INSIDE;
		inside = labels(vector(-1,new MxPieOval(150,120,100,60),false,5));
		// With an inner radius of 50 the anchor radius is (100 + 50) / 2 = 75, which puts the
		// centre at 200 - 75 = 125.
		assertEquals(125,inside.getCenterX(),4);
		
		// In 3D the label below the pie drops by the depth, to below the wall's bottom at y 230.
		setUp();
		style.is3D = true;
		// The lower half's middle is 270, so its label top is the edge at 210 plus the depth of
		// 20.
		outside = labels(vector(1,1));
		assertTrue(outside.y + outside.height > 232 && outside.y + outside.height < 250);
	}
	
	@Test
	public void drawsNoLabelsForNoneOrAnEmptyRow(){
		style.dataLabels.style = MxDataLabelStyle.DataLabels.NONE;
		// The NONE style draws nothing.
		assertNull(labels(vector(1,2)));
		style.dataLabels.style = MxDataLabelStyle.DataLabels.VALUE;
		style.dataLabels.autoControl = true;
		// An empty row with auto control draws nothing and does not throw.
		assertNull(labels(vector()));
	}
}
