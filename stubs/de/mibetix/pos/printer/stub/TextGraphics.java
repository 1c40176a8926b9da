/*
 * A Graphics2D that paints nothing and only records the text drawn at each device position, so
 * that getText can rebuild a page as lines.
 */
package de.mibetix.pos.printer.stub;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.apache.xmlgraphics.java2d.AbstractGraphics2D;
import org.apache.xmlgraphics.java2d.GraphicContext;

/**
 * Part of the printer stand-in (see PrinterStub): a Graphics2D that draws nothing and keeps the text drawn on a page
 * with its position, so a printed page can be written out as lines of text. Text drawn as glyph vectors (FOP's Java2D
 * renderer) is recognised through the fonts it hands out, which remember the string of each glyph vector they make.
 */
public class TextGraphics extends AbstractGraphics2D {

   // a piece of text at a device position
   private static final class Run {
      final double x;
      final double y;
      final String text;

      Run(double x, double y, String text) {
         this.x = x;
         this.y = y;
         this.text = text;
      }
   }

   // a font that remembers the text of the glyph vectors it creates
   private static final class TextFont extends Font {
      private static final long serialVersionUID = 1L;
      private final transient Map<GlyphVector, String> texts;

      TextFont(Font font, Map<GlyphVector, String> texts) {
         super(font);
         this.texts = texts;
      }

      @Override
      public GlyphVector createGlyphVector(FontRenderContext frc, String str) {
         GlyphVector gv = super.createGlyphVector(frc, str);
         this.texts.put(gv, str);
         return gv;
      }

      @Override
      public Font deriveFont(AffineTransform trans) {
         return new TextFont(super.deriveFont(trans), this.texts);
      }

      @Override
      public Font deriveFont(float size) {
         return new TextFont(super.deriveFont(size), this.texts);
      }

      @Override
      public Font deriveFont(int style, float size) {
         return new TextFont(super.deriveFont(style, size), this.texts);
      }
   }

   // an image graphics for font metrics and the device configuration
   private static final Graphics2D IMAGE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();

   private final List<Run> runs;
   private final Map<GlyphVector, String> texts;

   public TextGraphics() {
      super(true);
      this.gc = new GraphicContext();
      this.runs = new ArrayList<Run>();
      this.texts = Collections.synchronizedMap(new IdentityHashMap<GlyphVector, String>());
      setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 10));
   }

   private TextGraphics(TextGraphics g) {
      super(g);
      this.runs = g.runs;
      this.texts = g.texts;
   }

   // the text of the page, one line per baseline, runs ordered from left to right
   public String getText() {
      List<Run> sorted = new ArrayList<Run>(this.runs);
      sorted.sort((a, b) -> Math.abs(a.y - b.y) < 2 ? Double.compare(a.x, b.x) : Double.compare(a.y, b.y));
      StringBuilder sb = new StringBuilder();
      Double lineY = null;
      for (Run run : sorted) {
         if (lineY != null && Math.abs(run.y - lineY) < 2) {
            sb.append(' ');
         }
         else if (lineY != null) {
            sb.append('\n');
         }
         if (lineY == null || Math.abs(run.y - lineY) >= 2) {
            lineY = run.y;
         }
         sb.append(run.text);
      }
      return sb.append('\n').toString();
   }

   private void add(String text, float x, float y) {
      if (text == null || text.trim().isEmpty()) {
         return;
      }
      Point2D p = this.gc.getTransform().transform(new Point2D.Double(x, y), null);
      this.runs.add(new Run(p.getX(), p.getY(), text));
   }

   @Override
   public void setFont(Font font) {
      super.setFont(font == null || font instanceof TextFont ? font : new TextFont(font, this.texts));
   }

   /**
    * A glyph vector that no TextFont of this graphics created has no recorded text, so it draws
    * nothing.
    */
   @Override
   public void drawGlyphVector(GlyphVector g, float x, float y) {
      add(this.texts.get(g), x, y);
   }

   @Override
   public void drawString(String s, float x, float y) {
      add(s, x, y);
   }

   @Override
   public void drawString(AttributedCharacterIterator iterator, float x, float y) {
      StringBuilder sb = new StringBuilder();
      for (char c = iterator.first(); c != AttributedCharacterIterator.DONE; c = iterator.next()) {
         sb.append(c);
      }
      add(sb.toString(), x, y);
   }

   @Override
   public Graphics create() {
      return new TextGraphics(this);
   }

   @Override
   public GraphicsConfiguration getDeviceConfiguration() {
      return IMAGE.getDeviceConfiguration();
   }

   @Override
   public FontMetrics getFontMetrics(Font f) {
      return IMAGE.getFontMetrics(f);
   }

   /**
    * Each call builds a fresh identity context with antialiasing and fractional metrics on,
    * ignoring this graphics' transform and rendering hints.
    */
   @Override
   public FontRenderContext getFontRenderContext() {
      return new FontRenderContext(new AffineTransform(), true, true);
   }

   /**
    * Shapes are not drawn, so lines, boxes and barcodes leave no trace in the text.
    */
   @Override
   public void draw(Shape s) {
   }

   @Override
   public void fill(Shape s) {
   }

   /**
    * Images are dropped, and true is returned as if the image had been fully drawn.
    */
   @Override
   public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
      return true;
   }

   @Override
   public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
      return true;
   }

   @Override
   public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
      return true;
   }

   @Override
   public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
   }

   @Override
   public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
   }

   @Override
   public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
   }

   @Override
   public void setXORMode(Color c1) {
   }

   @Override
   public void copyArea(int x, int y, int width, int height, int dx, int dy) {
   }

   @Override
   public void dispose() {
   }
}
