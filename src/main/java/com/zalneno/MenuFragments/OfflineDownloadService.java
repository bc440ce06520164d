package com.zalneno.MenuFragments;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.zalneno.database.NewsDataSource;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one file named by the intent extras into app-private storage. On success it records
 * the file in the offline list.
 */
public class OfflineDownloadService extends IntentService {

	private String url, fileName, duration, type;
	private String ext;
	private int id;

	public OfflineDownloadService() {
		super("OfflineDownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		url = intent.getStringExtra("URL");
		fileName = intent.getStringExtra("TITLE");
		duration = intent.getStringExtra("TIME");
		// ID defaults to 0 when the extra is absent.
		id = intent.getIntExtra("ID", 0);
		type = intent.getStringExtra("TYPE");

		// Both steps run here, on the service's own worker thread: the next intent waits for this
		// download to be written and recorded, and the service stays until then.
		DownloadFileAsync task = new DownloadFileAsync();
		task.onPostExecute(task.doInBackground());

	}

	class DownloadFileAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... x) {
			// Stays "FAIL" unless the file is fully written. Any I/O error leaves it unchanged.
			String res = "FAIL";
			try {
				URL u = new URL(url);
				// Takes the extension from the last URL segment: ".../media/clip.mp4" gives "mp4".
				// Without a dot, the whole segment is used.
				String s = url.substring(url.lastIndexOf('/') + 1);
				ext = s.substring(s.lastIndexOf('.') + 1, s.length());
				URLConnection c = u.openConnection();
				int len = c.getContentLength();

				DataInputStream stream = new DataInputStream(u.openStream());

				// The whole response is held in memory before writing, so the file size is bounded
				// by available heap.
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] chunk = new byte[8192];
				int n;
				try {
					while ((n = stream.read(chunk)) != -1) {
						out.write(chunk, 0, n);
					}
				} finally {
					stream.close();
				}
				byte[] buffer = out.toByteArray();

				try {
					// MODE_PRIVATE overwrites an existing file with the same name.
					FileOutputStream fos = openFileOutput(fileName + "." + ext,
							Context.MODE_PRIVATE);
					try {
						fos.write(buffer);
					} finally {
						fos.close();
					}
					res = "SUCCESS";
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return res;
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result == "SUCCESS") {

				NewsDataSource datasource = NewsDataSource
						.getInstance(getApplicationContext());
				datasource.open();
				// This path matches the file written by openFileOutput, which lives under
				// getFilesDir().
				datasource.insertofflinelist(getFilesDir().getPath() + "/"
						+ fileName + "." + ext, fileName, duration, id, type);

			}

		}

	}
}
