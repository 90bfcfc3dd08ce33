// Stand-in for com.github.barteksc.pdfviewer.scroll.ScrollHandle (android-pdf-viewer), which can't run here:
// the library renders through pdfium's native code, which loads only on Android devices, not under Robolectric.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    /** Called by PDFView when a document has loaded: the handle puts itself on the view. */
    void setupLayout(PDFView pdfView);

    void setPageNum(int pageNum);
}
