/*
 * Prints an AWT component over as many pages as its height needs. printComponent shows the
 * platform print dialog and, if the user approves, starts the job, which then calls print once for
 * each page index until print returns NO_SUCH_PAGE. Each page shows one horizontal strip of the
 * component. The strip is scaled down evenly when the component is wider than the printable width,
 * and it is never enlarged. A PrinterException is logged as an error rather than thrown.
 */
package com.valvolia.util.basics;

import com.valvolia.util.exceptions.LogManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.RepaintManager;

/**
 * Prints a component page after page down its height,
 * scaled down to the page width when wider.
 */
public class PrintUtilities implements Printable {

	private Component componentToBePrinted;

	public static void printComponent(Component c) {
		PrinterJob printJob = PrinterJob.getPrinterJob();
		printJob.setPrintable(new PrintUtilities(c));
		if (printJob.printDialog()) {
			try {
				printJob.print();
			} catch (PrinterException pe) {
				LogManager.logError("Error printing: " + pe);
			}
		}
	}

	public PrintUtilities(Component componentToBePrinted) {
		this.componentToBePrinted = componentToBePrinted;
	}

	public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
		Dimension d = componentToBePrinted.getSize();
		// Example: a 468-unit imageable width and a 936-pixel component give a scale of 0.5, while
		// a 300-pixel component keeps 1.0.
		double scale = Math.min(1.0, pageFormat.getImageableWidth() / d.width);
		// Page height in component pixels: at scale 0.5, an imageable height of 648 covers 1296
		// pixels of the component.
		double pageHeight = pageFormat.getImageableHeight() / scale;
		// A 2000-pixel component with 1296-pixel pages prints pages 0 and 1, and index 2 starts at
		// 2592, which ends the job.
		if (pageIndex * pageHeight >= d.height) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g2 = (Graphics2D) g;
		// The order matters: move to the imageable origin in page units, then scale, then shift up
		// by the strip offset in component units so the strip lands at the top of the page.
		g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		g2.scale(scale, scale);
		g2.translate(0, -pageIndex * pageHeight);
		// The clip keeps the strips above and below this page from drawing into the margins.
		g2.clip(new Rectangle2D.Double(0, pageIndex * pageHeight, d.width, pageHeight));
		RepaintManager manager = RepaintManager.currentManager(componentToBePrinted);
		// Double buffering is off during paint so the component draws straight into the printer
		// graphics; it is switched back on afterwards.
		manager.setDoubleBufferingEnabled(false);
		componentToBePrinted.paint(g2);
		manager.setDoubleBufferingEnabled(true);
		return PAGE_EXISTS;
	}
}
