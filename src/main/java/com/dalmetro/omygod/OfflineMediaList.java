/*
 * Shows the media saved for offline use as a list and opens a tapped item in an audio or video
 * player activity. onCreate first runs walkdir over the app's private files directory, which fills
 * two parallel lists with the names and absolute paths of .mp3 files found at any depth. The rows
 * shown come from the data source's media list, bound through OfflinelistAdapter. The click
 * handler indexes mCategorylist by the clicked row. The action bar's home button acts as back.
 */
package com.dalmetro.omygod;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.zalneno.MenuFragments.CustomPlayerAudio;
import com.zalneno.MenuFragments.CustomPlayerVideo;
import com.zalneno.database.NewsDataSource;
import com.zalneno.getset.CategoryDetails;

import java.io.File;
import java.util.ArrayList;

public class OfflineMediaList extends SherlockActivity
{
	
		private ListView listView;
		OfflinelistAdapter dataAdapter;
		NewsDataSource datasource;
		File[] listFile;
		ArrayList<String> mp3List=new ArrayList<String>();
		ArrayList<String> absolutepath=new ArrayList<String>();
         String externalPath=Environment.getExternalStorageDirectory().getPath();
         ArrayList<CategoryDetails> mCategorylist=new ArrayList<CategoryDetails>();
	  
	    @Override
		protected void onCreate(Bundle savedInstanceState) 
		{			
			super.onCreate(savedInstanceState);
			setContentView(R.layout.offline_list);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			listView = (ListView) findViewById(R.id.pathlist);
			File f = getFilesDir();			
	        walkdir(f);
	        
	        // The data source is opened before getMediaList is read from it.
	        datasource = NewsDataSource.getInstance(OfflineMediaList.this);
			datasource.open();
			
			// Replaces the empty list made at construction, and the adapter and click handler both
			// use this new list.
			mCategorylist = datasource.getMediaList();
			
			dataAdapter = new OfflinelistAdapter(OfflineMediaList.this,mCategorylist);
			listView.setAdapter(dataAdapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) 
				{
					Intent i;
					
					// Category type "2" is audio, everything else is played as video
					if (mCategorylist.get(position).getCategory_type().equals("2")) 
					{
						i = new Intent(OfflineMediaList.this, CustomPlayerAudio.class);
					}
					else
						i = new Intent(OfflineMediaList.this, CustomPlayerVideo.class);
					
					// Every extra is read from the item at the clicked position, and OFFLINE_LIST
					// is always true when the player is started from this screen.
					i.putExtra("ID", mCategorylist.get(position).getVideo_id());
					i.putExtra("URL", mCategorylist.get(position).getVideo_url());
					i.putExtra("TITLE", mCategorylist.get(position).getVideo_title());
					i.putExtra("TIME", mCategorylist.get(position).getVideo_duration());
					i.putExtra("TYPE", mCategorylist.get(position).getCategory_type());
					i.putExtra("OFFLINE_LIST", true);
					startActivity(i);
					
				}
			});
		}
	    
	    /**
	     * Depth-first recursive scan that appends to mp3List and absolutepath on each call, so a
	     * second call over the same tree adds duplicates. listFiles gives null when dir is not a
	     * directory or cannot be read, and then nothing is added. The suffix test is
	     * case-sensitive: "a.mp3" matches, "a.MP3" does not.
	     */
	    public void walkdir(File dir) 
	    {
	    	String mp3Pattern=".mp3";
	    	File listFile[] = dir.listFiles();
	    	Log.v("Test", dir.getAbsolutePath());
	    	
	    	if (listFile != null) 
	    	{
	    		for (int i = 0; i < listFile.length; i++) 
	    		{
	    					System.out.println("Testng::"+externalPath);
	    					if (listFile[i].isDirectory()) 
	    					{	    							
	    							// Recursing before moving to the next sibling puts a
	    							// subfolder's files ahead of the entries listed after it.
	    							walkdir(listFile[i]);    						    								    					
	    					} 
	    					else 
	    					{
	    						
	    					if (listFile[i].getName().endsWith(mp3Pattern))
	    					{
	    					// mp3List and absolutepath are filled together, so the same index in
	    					// each refers to the same file.
	    					mp3List.add(listFile[i].getName());
	    					absolutepath.add(listFile[i].getAbsolutePath());
	    						}
	    					}
				}
	    				
			  System.out.println("My testing Size::"+mp3List.size());
			}		
	     
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) 
	    {
	    		switch (item.getItemId()) 
		    	{
		    			// There is no break, so after onBackPressed control still reaches the
		    			// super call below.
		    			case android.R.id.home:
		    					onBackPressed();
	    		}
		    	return super.onOptionsItemSelected(item);
	     }


}
