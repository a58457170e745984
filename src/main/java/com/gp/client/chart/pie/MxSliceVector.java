/*
 * Turns one row of a chart model into pie slices and draws them. The constructor sizes one slice
 * per column by its share of the row's absolute total, gives each its label and prebinds it to the
 * outer and inner ovals. In 3D mode it also splits the slices at 90-degree boundaries and sorts
 * the pieces into paint order. drawShadow and drawSlices then paint index ranges of the piece
 * list, and drawLabels works from the per-column list. The drawing methods share the segment
 * helper, whose slice field is set before each draw, and the depth field, which drawSlices and
 * fillSegment change for a while and then restore.
 */
package com.gp.client.chart.pie;

import com.gp.api.model.MxChartModel;
import com.gp.api.styles.MxDataLabelStyle;
import com.gp.api.styles.MxStandardConstants;
import com.gp.api.styles.chart.MxPieChartStyle;
import com.gp.client.awt.MxRectangle;
import com.gp.client.chart.chart2d.MxChart2d;
import com.gp.client.graphics.MxFillStyle;
import com.gp.client.graphics.MxGraphics;
import com.gp.client.graphics.MxLineStyle;
import com.gp.client.graphics.MxPieRenderer;
import com.gp.client.text.MxTextRenderer;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.ArrayList;

public class MxSliceVector  {
	
	/**
	 * Area that the outside-label adjusters keep labels within.
	 */
	private final MxRectangle bounds;
	
	private final MxPieChartStyle style;
	private final MxChartModel model;
	/**
	 * Pieces in paint order: in 3D these are the per-quadrant pieces from split, sorted by
	 * compare; otherwise this is the same list object as initial.
	 */
	protected final ArrayList slices;
	/**
	 * One slice per model column, in column order; labels are always computed and drawn from this
	 * list, never from the split pieces.
	 */
	protected final ArrayList initial;
	
	
	private final int rowIndex;
	protected final MxPieOval exterior;
	/**
	 * When null the pie is full and drawShadow closes each piece at the oval centre; otherwise
	 * pieces are rings between the two ovals.
	 */
	protected final MxPieOval interior;
	
	
	/**
	 * Read by drawSegment, fillSide and the segment helper; drawSlices and fillSegment overwrite
	 * it while they draw and put the saved value back afterwards.
	 */
	protected int depth;
	protected boolean is3D;
	
	
	private final boolean isInternal;
	
	/**
	 * One helper reused for every piece: callers set segment.slice before asking it to fill or
	 * draw.
	 */
	private final MxPieSegment segment;
	
	public MxSliceVector(MxPieChartStyle style,MxChartModel model,MxPieOval exterior,MxPieOval interior,int rowIndex,int offset,MxRectangle bounds){
		this(style,model,exterior,interior,rowIndex,offset,false,bounds);
	}
	
	public MxSliceVector(MxPieChartStyle style,
					MxChartModel model,
					MxPieOval exterior,
					MxPieOval interior,
					int rowIndex,
					int offset,
					boolean isInternal,MxRectangle bounds){
		
		this.segment = new MxPieSegment(this);
		this.bounds = bounds;
		this.style = style;
		this.model = model;
		this.depth = style.getPieDepth();
		this.is3D = style.is3D;
		this.isInternal = isInternal;
		this.rowIndex = rowIndex;
		this.exterior = exterior;
		this.interior = interior;
		
		// Labels must be set and ovals prebound on the whole slices before split copies their
		// angles and offsets into pieces.
		initial = getInitialSlices(rowIndex,offset);
		NumberFormat format = style.axis.labelFormat.getNumberFormat();
		
		MxPieSlice slice;
		for(int i = 0; i < initial.size(); i++){
			slice = (MxPieSlice)initial.get(i);
			slice.label = style.getDataLabel(model,rowIndex,i,format);
			slice.prebind(exterior,interior);
		}		
		
		if(style.is3D){
			slices = split(initial,bounds);
			sort(slices);
		}else{
			slices = initial;
		}
	}
	

	/**
	 * The index is a position in paint order, so in 3D it is not the model column.
	 */
	public MxPieSlice get(int index){
		return (MxPieSlice)slices.get(index);
	}
	
	
	
	protected void drawLabels(final MxGraphics g2d,final MxTextRenderer renderer) {
		// The empty check also guards labelsOverlap, which reads element 0 without checking.
		if(style.dataLabels.style == MxDataLabelStyle.DataLabels.NONE || initial.isEmpty()){
			return;
		}
		
		renderer.setAlignH(MxStandardConstants.HAlignment.CENTER);
		Color color = style.getDataLabelForeground();
	
		g2d.setFont(style.getDataLabelFont());
		g2d.commit();
		
		// The cell indices are saved and replaced with Integer.MIN_VALUE while labels are drawn,
		// then restored at the end.
		final int colIndex = g2d.getColIndex();
		final int rowIndex = g2d.getRowIndex();
		
		
		g2d.setColIndex(Integer.MIN_VALUE);
		g2d.setRowIndex(Integer.MIN_VALUE);
		
		
		renderer.setFontMetrics(g2d.getFontMetrics());
		
		// Auto placement first positions every label, and the adjusters move labels only when some
		// neighbouring pair collides.
		if(style.dataLabels.autoControl && !style.dataLabels.placement.isInside()){
			compteOutsideLabelsBounds(renderer);
			if(labelsOverlap()){
				adjustOutsideLabels();
			}
			drawComputedLabels(g2d,renderer,color);
		}else{
			drawInsideOrOutsideLabes(g2d,renderer,color);
		}
		
		g2d.commit();
		
		
		g2d.setColIndex(colIndex);
		g2d.setRowIndex(rowIndex);
	}


	private void drawInsideOrOutsideLabes(MxGraphics g2d, MxTextRenderer renderer,Color color) {
		int depth = style.getPieDepth();
		MxPieSlice slice;
		for(int i = 0; i < initial.size(); i++){
			slice = (MxPieSlice)initial.get(i);
			renderer.setText(slice.label);
			renderer.compute();
			if(style.dataLabels.placement.isInside()){
				slice.drawLabelsInside(g2d,renderer,exterior,interior,depth,color);
			}else{
				slice.drawLabelsOutside(g2d,renderer,exterior,depth,color);
			}
		}
	}


	/**
	 * Slices whose middle angle lies in [90, 270] go to the left column and all others to the
	 * right; each column is sorted and then adjusted within bounds.
	 */
	private void adjustOutsideLabels() {
		final int count = initial.size();
		
		MxSliceLabelAdjuster leftAdjuster = new MxSliceLabelAdjuster(true);
		MxSliceLabelAdjuster rigthAdjuster = new MxSliceLabelAdjuster(false);
		
		MxPieSlice slice;
		for(int i = 0; i < count; i++){
			slice = (MxPieSlice)initial.get(i);
			if(slice.middle >= 90 && slice.middle <= 270){
				leftAdjuster.add(slice);
			}else{
				rigthAdjuster.add(slice);
			}
		}
		
		leftAdjuster.sort();
		rigthAdjuster.sort();
		
		leftAdjuster.adjust(bounds);
		rigthAdjuster.adjust(bounds);
	}


	/**
	 * Each label is placed along its slice's middle angle: (x1, y1) sits on the outer oval plus
	 * the slice's explode offset, (x2, y2) half a line height further out is where the leader line
	 * bends, and (x3, y3) is another half line height out, shifted by the text size through the
	 * circle adjustment. The y terms use -sin because screen y grows downward.
	 */
	private void compteOutsideLabelsBounds(MxTextRenderer renderer) {
		final int count = initial.size();
		MxPieSlice slice;
		
		int depth = style.getPieDepth();
		int halfLineHeight = renderer.getLineHeight() / 2;
		
		for(int i = 0; i < count; i++){
			slice = (MxPieSlice)initial.get(i);
			renderer.setText(slice.label);
			renderer.compute();
			
			float cos = MxPieOval.cos(slice.middle);
			float sin = MxPieOval.sin(slice.middle);
			
			final int x1 = Math.round(cos * exterior.a()) + exterior.cx() + slice.offsetX;
			final int y1 = Math.round(-sin * exterior.b()) + exterior.cy() + slice.offsetY;
			
			
			final int x2 = (int)(x1 + cos * renderer.getLineHeight() / 2f);
			final int y2 = (int)(y1 + -sin * renderer.getLineHeight() / 2f);
			
			
			int x3 = (int)(x2 + (cos * halfLineHeight + MxChart2d.getCirceAdjustmentX(slice.middle,renderer.requiredWidth())));
			int y3 = (int)(y2 + (-sin * halfLineHeight + MxChart2d.getCirceAdjustmentY(slice.middle,renderer.requiredHeight())));
			
			// In the lower half sin is negative, so this pushes the label down past the 3D side;
			// at middle 270 with depth 20, y3 grows by 20.
			if(slice.middle > 180){
				y3 -= Math.round(MxPieOval.sin(slice.middle)*depth);
			}
			
			slice.labelInfo = new MxPieLabelInfo(x3,y3,renderer.requiredWidth(),renderer.requiredHeight(),x2,y2,exterior.cx() + slice.offsetX,exterior.cy() + slice.offsetY);
		}
	}


	/**
	 * Uses the labelInfo set by compteOutsideLabelsBounds or moved by the adjusters, so it must
	 * run after them.
	 */
	private void drawComputedLabels(MxGraphics g2d, MxTextRenderer renderer,Color color) {
		final int count = initial.size();
		MxPieSlice slice;
		
		for(int i = 0; i < count; i++){
			slice = (MxPieSlice)initial.get(i);
			renderer.setText(slice.label);
			renderer.compute();
			
			
			renderer.draw(g2d,slice.labelInfo.x,slice.labelInfo.y,color);
			slice.labelInfo.drawLine(g2d,color);
		}
	}


	/**
	 * Checks each neighbouring pair in column order, and finally the last label against the first,
	 * since the pie wraps around.
	 */
	private boolean labelsOverlap() {
		MxPieLabelInfo firstInfo = ((MxPieSlice)initial.get(0)).labelInfo;
		
		MxPieLabelInfo secondInfo;
		int count = initial.size();
		for(int i = 1; i < count; i++){
			secondInfo = ((MxPieSlice)initial.get(i)).labelInfo;
			if(secondInfo.intersects(firstInfo)){
				return true;
			}
			firstInfo = secondInfo;
		}
		
		return ((MxPieSlice)initial.get(0)).labelInfo.intersects(firstInfo);
	}


	private boolean labelOverlaps(int start,int end) {
		MxPieLabelInfo current = ((MxPieSlice)initial.get(start)).labelInfo;
		for(int i = end; i < start; i++){
			if(current.intersects(((MxPieSlice)initial.get(i)).labelInfo)){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Every piece is shifted left by a tenth of the outer half-width and down by a tenth of the
	 * outer half-height plus the depth, painted in the shadow colour, then shifted back. With a =
	 * 100, b = 50 and depth 20 the shift is (-10, 25).
	 */
	protected void drawShadow(MxGraphics g2d,final int start,final int end){
		MxPieRenderer renderer = g2d.getPieRenderer();
		int dx = -exterior.a()/10;
		int dy = exterior.b()/10 + depth;
		
		g2d.resetInteractive();

		MxPieSlice slice;
		for(int i = start; i < end; i++){
			slice = (MxPieSlice)slices.get(i);
			segment.slice = slice;
			g2d.setRowIndex(rowIndex);
			g2d.setColIndex(slice.index);
			
			slice.offsetX += dx;
			slice.offsetY += dy;
			
			// A zero-sweep piece has no area, so only its side edge is painted.
			if(slice.getSweepAngle() != 0){
				renderer.init(null,MxFillStyle.ShadowColor);
				if(interior == null){
					renderer.center(exterior,segment.slice.offsetX,segment.slice.offsetY);
				}else{
					// For a ring, the inner arc is traced backward from the final angle so that
					// the outer arc then closes one outline.
					renderer.arc(interior,segment.slice.offsetX,segment.slice.offsetY,segment.slice.getFinalAngle(),-segment.slice.getSweepAngle());
				}
					
				renderer.arc(exterior,segment.slice.offsetX,segment.slice.offsetY,segment.slice.getStartAngle(),segment.slice.getSweepAngle());
				renderer.close();
				renderer.draw();
			}else{
				segment.drawSide(renderer,slice.getStartAngle(),MxFillStyle.ShadowColor);
			}
			
			slice.offsetX -= dx;
			slice.offsetY -= dy;
		}
		
		g2d.setColIndex(-1);
		g2d.setRowIndex(-1);
	}
	
	/**
	 * Multiplies each channel by the factor and clamps below at 0; fillSegment uses 0.8 for the
	 * rim.
	 */
	private Color darker(Color color,float factor) {
		return new Color(Math.max((int)(color.getRed() * factor),0),
				Math.max((int)(color.getGreen() * factor),0),
				Math.max((int)(color.getBlue() * factor),0));
	}
	
	
	
	/**
	 * Two passes over the same range: when there is depth but no line style, all sides are filled
	 * first so that no top drawn in the second pass is covered by a later side.
	 */
	protected void drawSlices(MxGraphics g2d,int start,int end){
		MxPieSlice slice;
		
		int finalDepth = this.depth;		
		MxPieRenderer renderer = g2d.getPieRenderer();
	
		MxLineStyle lineStyle = style.getLineStyle();
		
	
		
		if(this.depth > 0 && lineStyle == null){
			for(int i = start; i < end; i++){
				slice = (MxPieSlice)slices.get(i);
				MxFillStyle fill = style.getFillStyle(slice.index,rowIndex);
				segment.slice = slice;
				
				final Color color;
				Color sideColor = fill.getFillColor();
				color = fill.isGradient() ? sideColor : sideColor.darker();
				
				g2d.setRowIndex(rowIndex);
				g2d.setColIndex(segment.slice.index);
			
				if(style.isLeveled){
					// In leveled mode depth grows with the column index; with depth 30 and 3
					// columns, columns 0, 1 and 2 get 10, 20 and 30.
					this.depth =finalDepth * (slice.index + 1)/initial.size(); 
				}
				
				
				// A shallower piece is moved down by the depth it lacks, so that all pieces share
				// the same bottom; the reverse translate undoes it.
				g2d.translate(0D,finalDepth - this.depth);
				fillSide(null,fill,color,g2d,slice,slice.getQuadrant(),renderer);
				g2d.translate(0D,this.depth - finalDepth);
				
				g2d.setRowIndex(-1);
				g2d.setColIndex(-1);
			}
		}
		
		
		for(int i = start; i < end; i++){
			slice = (MxPieSlice)slices.get(i);
			
			if(style.isLeveled){
				this.depth =finalDepth * (slice.index + 1)/initial.size(); 
			}
			
			g2d.translate(0D,finalDepth - this.depth);
			
			
			
			MxFillStyle fill = style.getFillStyle(slice.index,rowIndex);
			segment.slice = slice;
			
			if(slice.getSweepAngle() != 0){
				fillSegment(g2d,renderer,fill);
			}	
			
			g2d.setRowIndex(rowIndex);
			g2d.setColIndex(segment.slice.index);
			// A flat zero-sweep piece only gets its edge line; otherwise drawSegment adds outline
			// and sides.
			if(slice.getSweepAngle() == 0 && this.depth <= 0){
				segment.drawSide(renderer,slice.getStartAngle(),lineStyle == null ? fill.color : lineStyle.color);
			}else{
				drawSegment(g2d,renderer,lineStyle,fill);
			}
			
			g2d.setRowIndex(-1);
			g2d.setColIndex(-1);
			g2d.translate(0D,this.depth - finalDepth);
			
		}
		
		// Restores the depth changed by leveled mode, since later calls read the field.
		this.depth = finalDepth;
	}
	
	private void drawSegment(MxGraphics g2d, MxPieRenderer renderer,MxLineStyle lineStyle, MxFillStyle fill) {
		
		// Without a line style and without depth there is nothing to outline.
		if(lineStyle == null && depth == 0){
			return;
		}
		
		
		MxPieSlice slice = segment.slice;
		
		final Color color;
		Color sideColor = fill.getFillColor();
		color =  fill.isGradient() ? sideColor : sideColor.darker();
			
			
		// With a line style, sides are filled here rather than in the first pass of drawSlices.
		if(depth > 0 && lineStyle != null){
			fillSide(lineStyle,fill,color,g2d,slice,slice.getQuadrant(),renderer);
		}
		
		if(slice.getSweepAngle() == 0){
			return;
		}
		
		segment.draw(renderer,lineStyle,fill);
		if(depth > 0 && lineStyle != null){

			
			final Color bodyColor = lineStyle == null ? (  fill.isGradient() ? sideColor.darker() : null) : lineStyle.color;

			// Pieces starting exactly at 0 or 180 degrees get an extra edge line on the outer oval
			// at that angle.
			if(slice.getStartAngle() == 0 && bodyColor != null){
				segment.drawLine(renderer,exterior,0,bodyColor);
			}
			
			if(slice.getStartAngle() == 180  && bodyColor != null){
				segment.drawLine(renderer,exterior,180,bodyColor);
			}

		}
		
	}


	/**
	 * Antialiasing is turned off while sides are filled and set back to its saved state
	 * afterwards. The start side is filled only for a piece flagged first in quadrant 0 or 3, and
	 * the final side only for a piece flagged last in quadrant 1 or 2.
	 */
	private void fillSide(MxLineStyle lineStyle, MxFillStyle fill, Color color,MxGraphics g2d,MxPieSlice slice, int quadrant,MxPieRenderer renderer) {
		if(depth > 0){
			boolean state = g2d.isAntialiasing();
			Color lineColor = lineStyle == null ? color : lineStyle.color;
			g2d.setAntialiasing(false);
			if(slice.isFirst() && (quadrant == 0 || quadrant == 3)){
				segment.fillSide(renderer,slice.getStartAngle(),lineColor,color);
			}
			if(slice.isLast() && (quadrant == 1 || quadrant == 2)){
				segment.fillSide(renderer,slice.getFinalAngle(),lineColor,color);
			}
			g2d.setAntialiasing(state);
		}
		
	}

	private void fillSegment(MxGraphics g2d,MxPieRenderer renderer,MxFillStyle fill) {
		
		// The tags and the interactive region bind the filled area to this row and column;
		// resetInteractive at the end clears them before the next piece.
		String tags = style.getTags(model,
				rowIndex,
				segment.slice.index,
				style.axis.labelFormat.getNumberFormat(),
				style.axis.titleStyle.text.toNoCRString(),"");
		
		g2d.setInteractive(style,
						model,
						rowIndex,
						segment.slice.index,
						style.axis.labelFormat.getNumberFormat(),tags);
		
		
		
		if(style.rim == MxPieChartStyle.Rim.NONE){
			segment.fill(renderer,fill);
		}else{
			// A rim fills the whole piece with the colour darkened to 80%, then refills it with
			// the real fill on the outer oval scaled by rim/100. For a rim value of 90 the oval is
			// scaled by 0.9 and then by 1/0.9 to put it back.
			float a = style.rim.value()/100f;
			
			
			segment.fill(renderer,g2d.getSolidFill$(darker(fill.getFillColor(),0.8f)));
			
			
			// Annotation and user action are cleared so that only the first fill carries them.
			g2d.setAnnotation(null);
			g2d.setUserAction(null,null);
			
			exterior.scaleBy(a,a);
			int savedDepth = depth;
			// The inner fill is drawn with no depth, so it forms a flat top over the darker one.
			depth = 0;
			segment.fill(renderer,fill);
			depth = savedDepth;
			exterior.scaleBy(1/a,1/a);
			
		}	
		
		g2d.resetInteractive();
	}


	private ArrayList getInitialSlices(int rowIndex,int offset) {
		double total = 0,value;	
		
		int colCount = model.getColCount();
		
		// An empty row has no slices, and drawLabels draws nothing for it.
		if(colCount <= 0){
			return new ArrayList();
		}
		
		// NaN values are left out of the total; the rest count by absolute value, so negative
		// values still get positive slices.
		for(int i = 0; i < colCount;i++){
			value = model.valueAt(rowIndex,i);
			if(!Double.isNaN(value)){
				total += Math.abs(value);
			}
		}

		
		int angle;
		int angleSize;
		
		ArrayList result = new ArrayList();
		MxPieSlice slice = null;
		
		boolean isClockwise = style.isClockwise;
		
		angle = isClockwise ? 360 : 0;
		
		int colCount_1 = colCount - 1;
		
		// Every column but the last gets round(360 * |value| / total) degrees. With a total of 0,
		// the division yields NaN and Math.round gives 0, so every earlier slice gets 0 degrees.
		for(int i = 0; i < colCount_1;i++){
			value = model.valueAt(rowIndex,i);
			
			if(Double.isNaN(value)){
				value = 0D;
			}
			
			angleSize = (int)Math.round(360D * Math.abs(value)/total);
			
			// Clockwise slices are laid from 360 downward with each start moved before the slice
			// is made; otherwise they are laid from 0 upward with the start advanced afterwards.
			if(isClockwise){
				angle -= angleSize;
			}
			
			slice = new MxPieSlice(i,angle,angleSize,offset);
			
			// && binds tighter than ||, so every slice explodes in SLICED style, and in DEFAULT
			// style only the selected column explodes; internal vectors never explode.
			if(!isInternal && (style.style == MxPieChartStyle.Style.SLICED || style.style == MxPieChartStyle.Style.DEFAULT && slice.index == model.getColSelection())){
				slice.explode();
			}
			
			result.add(slice);

			
			if(!isClockwise){
				angle = angle + angleSize;
			}
		}
		
		// The last slice takes whatever is left, so the sizes add up to 360 despite rounding. With
		// seven equal values, six slices get 51 degrees each and the last gets 54; Math.max stops
		// it going negative if rounding overshoots.
		if(isClockwise){
			slice = new MxPieSlice(colCount_1,0,Math.max(0,angle),offset);
		}else{
			slice = new MxPieSlice(colCount_1,angle,Math.max(0,360 - angle),offset);
		}
		
		if(!isInternal && (style.style == MxPieChartStyle.Style.SLICED || style.style == MxPieChartStyle.Style.DEFAULT && slice.index == model.getColSelection())){
			slice.explode();
		}
		
		result.add(slice);
		
		return result;
	}
	
	
	/**
	 * Exchange sort: whenever compare says the earlier slice should not precede the later one they
	 * swap, so the list ends in the order drawSlices and drawShadow paint it.
	 */
	private static final void sort(ArrayList slices){
		MxPieSlice slice1;
		MxPieSlice slice2;
		
		for(int i = 0; i < slices.size(); i++){
			for(int j = i + 1; j < slices.size(); j++){
				slice1 = (MxPieSlice)slices.get(i);
				slice2 = (MxPieSlice)slices.get(j);
				
				if(!compare(slice1,slice2)){
					slices.set(j,slice1);
					slices.set(i,slice2);
				}
			}
		}
	}
	
	/**
	 * Cuts each slice where it crosses a multiple of 90 degrees: for j from startQuadrant to
	 * stopQuadrant, each piece runs from start to min(j * 90, stop). A slice from 60 to 200 with j
	 * running 1 to 3 gives pieces 60+30, 90+90 and 180+20.
	 */
	private static final ArrayList split(ArrayList slices,MxRectangle bounds){		
		ArrayList result = new ArrayList(slices.size() * 4);
		MxPieSlice slice;
		MxPieSlice prev;
			
		for(int i = 0; i < slices.size(); i++){
			slice = (MxPieSlice)slices.get(i);
				
			int start = slice.start;
			int stop = slice.stop;
			
			int startQuadrant = MxPieOval.quadrant(start) + 1;
			int stopQuadrant = MxPieOval.quadrant(stop) + 1;
				
			// Sized for the largest possible number of pieces; count records how many are really
			// used.
			int[] sliceStartAngles = new int[stopQuadrant - startQuadrant + 1];
			int[] sliceSweepAngles = new int[stopQuadrant - startQuadrant + 1];
				
			int count = 0;
			int size;
			for(int j = startQuadrant; j <= stopQuadrant; j++){
				size = Math.min(j*90,stop) - start;
				size = MxPieOval.norm(size);
					
				// Zero-length pieces are dropped unless the slice's angle field is 0, so even a
				// zero slice keeps one piece.
				if(slice.angle == 0 || size != 0){
					sliceSweepAngles[count] = size;
					sliceStartAngles[count] = start;
					count++;
				}
					
				start += size;
			}
				
			int segmentPosition;
			
			prev = null;

			for(int j = 0; j < count; j++){
					
				// Position codes: 0 when the slice stays whole, 1 for its first piece, 2 for its
				// last, and 3 for any piece in between.
				segmentPosition = count == 1 ? 
						0 : j == 0 ? 
								1 : j == count - 1 ? 
										2 : 3;
						
				MxPieSlice toAdd = 	new MxPieSlice(slice.index,MxPieOval.norm(sliceStartAngles[j]),sliceSweepAngles[j],slice.offsetX,slice.offsetY,segmentPosition);
				
				// The pieces of one slice are linked through prev and next; the link is reset for
				// each slice, so pieces of different slices are never joined.
				toAdd.prev = prev;
				
				if(prev != null){
					prev.next = toAdd;
				}
				
				prev = toAdd;
				
				result.add(toAdd);
			}	
				
			
		}
		return result;
	}
		
	
	/**
	 * Returns true when slice1 should be painted before slice2. Within one quadrant, quadrants 1
	 * and 2 order by ascending middle angle and quadrants 0 and 3 by descending.
	 */
	private static final boolean compare(MxPieSlice slice1,MxPieSlice slice2){
		int quadrant1 = slice1.quadrant();
		int quadrant2 = slice2.quadrant();
		
		if(quadrant1 == quadrant2){
			if(quadrant1 == 2 || quadrant1 == 1){
				return slice1.middle < slice2.middle;
			}else{
				return  slice1.middle > slice2.middle;
			}
		}
			
		switch(quadrant1){
		case 0:
			// A quadrant-0 piece goes first unless the other piece is in quadrant 1 with a middle
			// at or below the mirror angle; with middles 30 and 140, 140 <= 150, so the quadrant-1
			// piece goes first.
			return !(quadrant2 == 1 && slice2.middle  <= 180 - slice1.middle);
		case 1:
			// The swapped call has a different first quadrant and does not recurse back into case
			// 1, so recursion stops after one level.
			return !compare(slice2,slice1);
		case 2:
			if(quadrant2 == 3){
				return !compare(slice2,slice1);
			}
			return false;
		case 3:
			if(quadrant2 == 2){
				// Quadrant 3 against quadrant 2 compares how far the first piece starts below 360
				// with how far the second ends past 180.
				return MxPieOval.norm(360 - slice1.getStartAngle()) < MxPieOval.norm((slice2.getFinalAngle() - 180));
			}
			return false;
		}
		
		
		// Reached only when quadrant() returns a value outside 0 to 3.
		if(quadrant1 == 2 || quadrant1 == 1){
			return slice1.middle < slice2.middle;
		}
		return slice1.middle > slice2.middle;
	}

	
}
