// Stand-in for com.github.barteksc.pdfviewer.PDFView (android-pdf-viewer, fork com.github.mhiew 3.2.0-beta.3),
// which can't run here: the library renders pages through pdfium's native code (libjniPdfium.so for Android
// ABIs), which loads only on Android devices, not on the JVM that Robolectric runs on. This view takes the
// calls the app makes (fromStream(...) with its configurator, load()), reads the document off the main thread
// as the real one does, counts its pages and draws one plain sheet per page with its number.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    private static final String TAG = PDFView.class.getSimpleName();
    /**
     * Pages are counted by matching "/Type /Page" markers in the raw bytes, unlike the library,
     * which opens the document with pdfium; a page object kept inside a compressed object stream
     * is not counted here.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private int pageCount;
    private int currentPage;
    private int spacingPx;
    private ScrollHandle scrollHandle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
        setBackgroundColor(Color.LTGRAY);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public int getPageCount() {
        return pageCount;
    }

    private void loadComplete(int pages, int defaultPage) {
        pageCount = pages;
        currentPage = Math.max(0, Math.min(defaultPage, pages - 1));
        if (scrollHandle != null) {
            scrollHandle.setupLayout(this);
            scrollHandle.setPageNum(currentPage + 1);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        // Only blank sheets labelled with their page number are drawn, while the library renders
        // each page's content.
        float margin = 8 * density, pageHeight = getWidth() * 1.414f;
        float top = margin;
        for (int i = currentPage; i < pageCount && top < getHeight(); i++) {
            paint.setColor(Color.WHITE);
            canvas.drawRect(margin, top, getWidth() - margin, top + pageHeight, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(14 * density);
            canvas.drawText("Page " + (i + 1) + " / " + pageCount, 2 * margin, top + 24 * density, paint);
            top += pageHeight + spacingPx;
        }
    }

    public class Configurator {
        private final InputStream stream;
        private int defaultPage;
        private int spacing;
        private ScrollHandle handle;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /**
         * The value is ignored here; in the library, false turns off swiping between pages.
         */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        /**
         * The value is ignored here; in the library, enabling it makes a double tap zoom the page.
         */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.handle = scrollHandle;
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public void load() {
            scrollHandle = handle;
            spacingPx = (int) (spacing * getResources().getDisplayMetrics().density);
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final int pages = countPages(stream);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                loadComplete(pages, defaultPage);
                            }
                        });
                    } catch (Exception e) {
                        Log.e(TAG, "load pdf error", e);
                    }
                }
            }, "PDF decoder").start();
        }
    }

    private static int countPages(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            while ((n = stream.read(buffer)) != -1) out.write(buffer, 0, n);
        } finally {
            stream.close();
        }
        String text = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("not a PDF document");
        int pages = 0;
        Matcher m = PAGE.matcher(text);
        while (m.find()) pages++;
        if (pages == 0) throw new IOException("no pages in the document");
        return pages;
    }
}
