/*
 * Lets the user browse the device file system and pick a ROM file for MainActivity. onCreate
 * applies the window mode from MainActivity.hen, then lists MainActivity.Pathg at once if storage
 * access is already granted; otherwise it requests WRITE_EXTERNAL_STORAGE, and
 * onRequestPermissionsResult either does the listing or shows a denial dialog. showFileDir fills
 * two parallel lists, names for display and paths for navigation, and writes the shown directory
 * back into MainActivity.Pathg so the next visit reopens it. A click re-lists a directory, or for
 * an accepted extension stores the file path and base name in MainActivity statics, sets
 * MainActivity.Emubiao to 2 and closes the screen.
 */
package com.example.myapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@TargetApi(Build.VERSION_CODES.M) 
public class OtherActivity extends ListActivity {

    /**
     * Compared with the listed path by exact string match, so only "/" itself counts as root and
     * gets no parent entry.
     */
    private static final String ROOT_PATH = "/";
    /**
     * Both lists are rebuilt on every showFileDir call; index i in names and in paths describes
     * the same row, which onListItemClick relies on when it maps a clicked position to a path.
     */
    private ArrayList<String> names = null;
    private ArrayList<String> paths = null;


    /** Called when the activity is first created. */
    @TargetApi(Build.VERSION_CODES.M)
	@Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
       // requestWindowFeature must be called before setContentView, so the title bar removal comes
       // first.
       requestWindowFeature(Window.FEATURE_NO_TITLE);      
       windowshen();
       setContentView(R.layout.oh_main);
       // When this returns false a permission request is already in flight, and the list stays
       // empty until onRequestPermissionsResult calls showFileDir.
       if (checkPermissionAllGranted())
       {
    	   showFileDir(MainActivity.Pathg);
       }
    }
    protected void windowshen()//判断横屏竖屏
	{
		// Any value other than 1 gives portrait and leaves the fullscreen flag unchanged.
		if(MainActivity.hen==1)//hen为1时全屏并切换成横屏，否则切换成竖屏
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);			
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {  
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); } 
		}
		else
		{
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)  { 
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); } 
		}
		
	}
    //列出指定目录下的目录和ROM文件
    @SuppressLint("DefaultLocale")
	private void showFileDir(String directoryPath) {
      names = new ArrayList<String>();
      paths = new ArrayList<String>();
      File file = new File(directoryPath);
      //如果目录不存在则转为SD卡目录
      if (!file.exists()) {
        // The fallback happens once: if the storage directory is also missing, listFiles below
        // returns null and the screen shows only the navigation rows.
        directoryPath = getInnerSDCardPath();
        file = new File(directoryPath);
      }
      File[] files = file.listFiles();
      //无法读取目录时按空目录处理
      if (files == null) {
        files = new File[0];
      }
      // Stored after the fallback, so a saved path that no longer exists is replaced by the
      // storage path for the next visit.
      MainActivity.Pathg=directoryPath;
      //排序
      List<File> lfiles = Arrays.asList(files);
      Collections.sort(lfiles, new Comparator<File>() {

        @Override
        public int compare(File o1, File o2) {
          if (o1.isDirectory() && o2.isFile()) {
            return -1;
          }
          if (o1.isFile() && o2.isDirectory()) {
            return 1;
          }
          // Same-kind entries compare by String.compareTo, which is case-sensitive: "Zelda.nes"
          // sorts before "mario.nes" because uppercase letters have lower code points.
          return o1.getName().compareTo(o2.getName());
        }
      });

      // 添加根目录导航；如果目录不是根目录，添加上一层目录导航
      names.add("@1");
      paths.add(ROOT_PATH);

      if (!ROOT_PATH.equals(directoryPath)) {
        names.add("@2");
        paths.add(file.getParent());
      }

      // Directories are added in a first pass and files in a second; files whose extension
      // getFileType rejects are left out entirely.
      for (File eachFile : files) {
        if (eachFile.isDirectory()) {
          names.add(eachFile.getName());
          paths.add(eachFile.getPath());
        }
      }

      for (File eachFile : files) {
        if (eachFile.isFile() && getFileType(eachFile)) {
          names.add(eachFile.getName());
          paths.add(eachFile.getPath());
        }
      }

      setListAdapter(new MyAdapter(this, names, paths, directoryPath));
    }

    public static String getInnerSDCardPath() {
      return Environment.getExternalStorageDirectory().getPath();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
		//无法读取时弹出提示
      String pathf=paths.get(position);
    	
		final File file = new File(pathf);
		// The existence and read checks run at click time, so an entry deleted or locked since
		// listing shows the dialog instead of failing; the dialog's button only closes it.
		if (file.exists() && file.canRead()){
			
		if (file.isDirectory()) {
          showFileDir(pathf);
        } else {
          openFile(file);
        }
		}else{
	    	new AlertDialog.Builder(this)
	    	.setTitle("没有权限") 
	    	.setPositiveButton("确定", new DialogInterface.OnClickListener(){
	    	public void onClick(DialogInterface dialog, int which) {
	    	}							
	    	}).show(); 
		}
	    super.onListItemClick(l, v, position, id);
  	}

    /**
     * Acts only on accepted extensions; MainActivity.javatoc(0, 0) is called before the file name
     * fields are updated.
     */
    private void openFile(File file) {
    	// 打开文件
    	if (getFileType(file)) {
    		MainActivity.javatoc(0,0);
  	    	MainActivity.Filename=file.getPath();
  	    	MainActivity.Romname=getFileName(MainActivity.Filename);
    		MainActivity.Emubiao=2;
    		finish();
    	}
 }
    
    @SuppressLint("DefaultLocale")
    private boolean getFileType(File file) {
    	// 判断文件后缀格式
    	String lname=file.getName();
        // The text after the last dot, lowercased: "Game.GBA" gives "gba" and is accepted. A name
        // without a dot has lastIndexOf -1, so the whole name is tested and a file named just
        // "nes" also passes.
        String kzhou = lname.substring(lname.lastIndexOf(".") + 1, lname.length()).toLowerCase();
        if (kzhou.equals("zip") || kzhou.equals("nes") || kzhou.equals("gb") || kzhou.equals("gbc") || kzhou.equals("gba")
        		|| kzhou.equals("bin") || kzhou.equals("smd") || kzhou.equals("md") || kzhou.equals("gen") 
        		|| kzhou.equals("sfc") || kzhou.equals("smc")|| kzhou.equals("fig")) {
        		return true;
        }
        return false;
  }
    
    //返回
    public void huiqu(View view)
    {
    	finish(); 
    	
    }
    /**
     * Returns the text between the last "/" and the last ".": "/sdcard/roms/mario.nes" gives
     * "mario". Without a slash or a dot the result is null, which openFile stores in
     * MainActivity.Romname as is.
     */
    public String getFileName(String pathandname){      
        
        int start=pathandname.lastIndexOf("/");  
        int end=pathandname.lastIndexOf(".");  
        if(start!=-1 && end!=-1){     
            return pathandname.substring(start+1,end);      
        }else{  
            return null;  
        }  
        
    } 
    
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkPermissionAllGranted() {
        // Only API 23 and later need a runtime grant; older versions return true without checking.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            int flag = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (flag != PackageManager.PERMISSION_GRANTED) {
            	init_Permission();
                return false;
            }
        }
        return true;
    }
    private void showDialogTipUserRequestPermission() {
        new AlertDialog.Builder(this)
        .setTitle("你拒绝了储存权限")
        .setMessage("读取ROM文件，需要开启存储权限\n否则无法正常使用")
        .setPositiveButton("知道了",
        new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    })
    .setNegativeButton("无视",
    new DialogInterface.OnClickListener() {
    public void onClick(DialogInterface dialog, int which) {
        finish();
    }
    }).show();
    }
    /**
     * The request code 321 must match the case in onRequestPermissionsResult, or the result is
     * ignored.
     */
    private void init_Permission() {
        // Build.VERSION_CODES.M(安卓版本6.0)才需要检查权限
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                .WRITE_EXTERNAL_STORAGE}, 321);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant lists MainActivity.Pathg; a denial shows a dialog whose two buttons both close
        // this screen.
        switch (requestCode) {
            case 321:
                // An interrupted request answers with empty arrays: it is taken as not granted.
                switch (permissions.length > 0 ? permissions[0] : Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    	if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            showFileDir(MainActivity.Pathg);
                        }else {
                        	showDialogTipUserRequestPermission();
                        }
                        break;
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                    	if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                           	showFileDir(MainActivity.Pathg);
                       }else {
                       	showDialogTipUserRequestPermission();
                       }
                	break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    } 
    
}
