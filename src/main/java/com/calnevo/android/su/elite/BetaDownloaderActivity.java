/*
 * Shows a screen that offers a beta package download, starts DownloaderService to fetch it, and
 * later hands the downloaded file to the package installer. The "action" extra of the incoming
 * intent ("downloading" or "done", set by the service's notifications) picks the message and
 * button shown. mState records what the next button click should do. onCreate passes its own
 * intent through onNewIntent, so a first launch and a later notification tap go through the same
 * code.
 */
package com.calnevo.android.su.elite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnevo.android.su.elite.service.DownloaderService;

public class BetaDownloaderActivity extends Activity implements View.OnClickListener{
    private static final int STATE_START = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_DOWNLOADED = 2;
    
    private TextView mMessage = null;
    private Button mButton = null;
    
    /**
     * Read only by onClick; only onNewIntent and onClick move it forward from STATE_START.
     */
    private int mState = STATE_START;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beta_downloader);
        
        mMessage = (TextView) findViewById(R.id.message);
        mButton = (Button) findViewById(R.id.getit);
        mButton.setOnClickListener(this);
        
        // Without this call a first launch would leave the message and button text unset.
        onNewIntent(getIntent());
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        String action = intent.getStringExtra("action");
        
        // A plain launch with no extra shows the offer but leaves mState as it is.
        if (action == null) {
            mMessage.setText(R.string.found_beta);
            mButton.setText(R.string.get_it);
            mButton.setVisibility(View.VISIBLE);
        } else if (action.equals("downloading")) {
            mMessage.setText(R.string.patience);
            mButton.setVisibility(View.GONE);
            mState = STATE_DOWNLOADING;
        } else if (action.equals("done")) {
            mMessage.setText(R.string.install_message);
            mButton.setText(R.string.install);
            mButton.setVisibility(View.VISIBLE);
            mState = STATE_DOWNLOADED;
        }
    }

    @Override
    public void onClick(View v) {
        // STATE_DOWNLOADING has no case, so a click during the download does nothing; the button
        // is hidden then anyway.
        switch (mState) {
            case STATE_START:
                Intent intent = new Intent(this, DownloaderService.class);
                startService(intent);
                mMessage.setText(R.string.patience);
                mButton.setVisibility(View.GONE);
                mState = STATE_DOWNLOADING;
                break;
            case STATE_DOWNLOADED:
                // Opens the file that DownloaderService writes into this app's private files, so
                // the file name here must match the one used there.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(
                        Uri.fromFile(getFileStreamPath("Superuser3-beta4.apk")), 
                        "application/vnd.android.package-archive");
                startActivity(intent);
                break;
        }
    }

    
}
