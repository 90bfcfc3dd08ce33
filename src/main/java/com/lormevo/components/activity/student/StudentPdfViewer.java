/*
 * Downloads a PDF over HTTP on a background thread and shows it in the layout's PDFView. onCreate
 * starts PdfDownloadTask with the address returned by ApiClient.url. doInBackground opens the
 * connection off the main thread. onPostExecute runs back on the main thread and either renders
 * the stream or shows a toast.
 */
package com.lormevo.components.activity.student;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.lormevo.components.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class StudentPdfViewer extends AppCompatActivity {
    PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_pdf_viewer);

        pdfView = (PDFView)findViewById(R.id.pdfView);

        new PdfDownloadTask(this).execute(com.lormevo.components.api.ApiClient.url("http://lessons.example/app-assets/lesson_plan/sample.pdf"));
    }

    /**
     * Inner, non-static task, so showPdf can reach the enclosing activity's pdfView; context
     * serves the toast and the scroll handle.
     */
    class PdfDownloadTask extends AsyncTask<String, Void, InputStream> {
        Context context;
        public PdfDownloadTask(Context context){
            this.context = context;
        }

        /**
         * Returns null when the response is not 200 or an IOException occurs. In that case an
         * error message is shown instead of calling showPdf.
         */
        protected InputStream downloadStream(String... strings) {
            InputStream stream = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Only a 200 response yields a stream; any other status, including other 2xx
                // codes, leaves stream null.
                if (urlConnection.getResponseCode() == 200) {
                    stream = new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (IOException exe) {
                Log.e("StudentPdfViewer", "PDF download failed", exe);
            }
            return stream;
        }


        protected void showPdf(InputStream inputStream){
            // Opens on the first page with swipe paging, double-tap zoom, a draggable scroll
            // handle and a spacing of 1 between pages.
            pdfView.fromStream(inputStream)
                    .defaultPage(0)
                    .enableSwipe(true)
                    .enableDoubletap(true)
                    .scrollHandle(new DefaultScrollHandle(context))
                    .spacing(1)
                    .load();

        }

        @Override
        protected InputStream doInBackground(String... strings) {
            return downloadStream(strings);
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            if (inputStream == null) {
                Toast.makeText(context, "Unable to load the PDF", Toast.LENGTH_LONG).show();
                return;
            }
            showPdf(inputStream);
        }

    }


}
