/*
 * Parses the numeric arguments into a one-row model with column 0 selected, builds a 3D style with
 * automatic label control and renders the pie onto a white 400 by 300 image. Shadow, then slices,
 * then labels are drawn, so each layer paints over the one before. The image is written as PNG,
 * then the interactive areas that MxGraphics recorded during filling are printed.
 */
package com.gp.client.chart.pie;

import com.gp.api.model.MxChartModel;
import com.gp.api.styles.chart.MxPieChartStyle;
import com.gp.client.awt.MxRectangle;
import com.gp.client.graphics.MxGraphics;
import com.gp.client.text.MxTextRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/**
 * Draws one row of values as a 3D pie into a PNG and prints the tooltip of each area.
 */
public class MxPieExample {
	
	public static void main(String[] args) throws Exception {
		// At least the output path and one value are needed.
		if(args.length < 2){
			System.out.println("usage: MxPieExample OUT.png V1 V2 ...");
			return;
		}
		// Argument 0 is the output file, so the values shift down by one: "a.png 3 5" gives the
		// row {3, 5}. A non-numeric value makes parseDouble throw.
		double[][] values = new double[1][args.length - 1];
		for(int i = 1; i < args.length; i++){
			values[0][i - 1] = Double.parseDouble(args[i]);
		}
		MxChartModel model = new MxChartModel(values);
		model.setColSelection(0);
		
		MxPieChartStyle style = new MxPieChartStyle();
		style.is3D = true;
		style.dataLabels.autoControl = true;
		
		BufferedImage image = new BufferedImage(400,300,BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0,0,400,300);
		MxGraphics g2d = new MxGraphics(g);
		g2d.setAntialiasing(true);
		
		// A top ellipse in a 200 by 120 box at (100, 80) has its centre at (200, 140) and radii
		// 100 and 60.
		MxPieOval exterior = new MxPieOval(100,80,200,120);
		// A null interior gives a solid pie rather than a ring.
		MxSliceVector vector = new MxSliceVector(style,model,exterior,null,0,10,new MxRectangle(0,0,400,300));
		// In 3D a slice can be split into several pieces, so the full range covers more entries
		// than there are values.
		int count = vector.slices.size();
		vector.drawShadow(g2d,0,count);
		vector.drawSlices(g2d,0,count);
		vector.drawLabels(g2d,new MxTextRenderer());
		// The Graphics2D is released before the file is written; the recorded areas stay in
		// g2d.areas.
		g.dispose();
		ImageIO.write(image,"png",new File(args[0]));
		
		// Only fills that were made while an annotation was set appear here.
		for(int i = 0; i < g2d.areas.size(); i++){
			MxGraphics.MxArea area = (MxGraphics.MxArea)g2d.areas.get(i);
			System.out.println("row " + area.row + ", column " + area.col + ": " + area.annotation);
		}
	}
}
