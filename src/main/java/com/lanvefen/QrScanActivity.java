/*
 * Sets up a scanner screen. onCreate inflates the layout, creates a single-thread executor held in
 * cameraExecutor, wires the back button and then calls startCamera. startCamera asks CameraX for
 * the process camera provider and registers a DispatchTask2 to run on the main thread once that
 * future completes. Any exception during setup or camera start shows a long toast with its message
 * and finishes the activity, and onDestroy shuts the executor down.
 */
package com.lanvefen;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;
import com.lanvefen.mobile.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.ActionClickListener2;
import app.core.BaseActivity;
import app.core.DispatchTask2;
import androidx.core.content.ContextCompat;

public final class QrScanActivity extends BaseActivity {

    public ExecutorService cameraExecutor;
    public boolean scanning;
    public static final int DEFAULT_INT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_qr_scan);
            // Created before startCamera runs and shut down only in onDestroy, so it lives as long
            // as the activity does.
            cameraExecutor = Executors.newSingleThreadExecutor();

            // Botão de retorno
            ((ImageButton) findViewById(R.id.btn_scan_back)).setOnClickListener(new ActionClickListener2(this, 12));

            startCamera();
        } catch (Throwable ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Erro ao carregar a tela de scanner: " + ex.getMessage(), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    public final void startCamera() {
        try {
            ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
            // O provedor da câmera é tratado quando o future conclui
            cameraProviderFuture.addListener(new DispatchTask2(cameraProviderFuture, 10, this), ContextCompat.getMainExecutor(this));
        } catch (Throwable ex) {
            ex.printStackTrace();
            Toast.makeText(this, "CameraX não inicializado: " + ex.getMessage(), Toast.LENGTH_LONG).show();
            finish();
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // The null check covers a destroy after onCreate threw before this field was assigned,
            // for example when setContentView failed.
            if (cameraExecutor != null) cameraExecutor.shutdown();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
