/*
 * Keeps an in-memory tree of named directories and file entries identified by key, one class
 * playing both roles according to mType. Directory names and file keys are compared ignoring case.
 * Lookups, counts and removals walk the tree recursively through mFiles. save() writes the tree as
 * nested JSON, each directory as an object holding "name" plus "dirs" and "files" arrays and each
 * file as an object holding "key", and load() rebuilds a tree from that form.
 */
package com.bratetix.sdk.media.content;

import com.bratetix.sdk.media.util.Log;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileManager {
	private static final String TAG = FileManager.class.getSimpleName();
	
	public static final int DIRECTORY = 1;
	public static final int FILE = 2;
	
	/**
	 * Fixed at construction; a FILE node still gets an empty mFiles vector.
	 */
	private int mType;
	private String mName;		///< DIRECTORY
	private String mKey;		///< FILE
	private Vector<FileManager> mFiles;///< DIRECTORY
	
	public FileManager(int type) {
		mType = type;
		mFiles = new Vector<FileManager>();
	}
	
	public int getType() {
		return mType;
	}
	
	public String getName() {
		return mName;
	}
	
	public void setName(String name) {
		// Ignored on FILE nodes, so their names stay null.
		if(mType == DIRECTORY) {
			mName = name;
		}
	}

	public String getKey() {
		return mKey;
	}
	
	private void setKey(String key) {
		mKey = key;
	}
	
	/**
	 * Searches only direct children, so "Math" and "math" give the same directory, while the same
	 * name under another parent makes a separate one.
	 */
	public FileManager addDirectory(String name) {
		//이미 내부에 있는지 검사
		for(FileManager file : mFiles) {
			if(file.mType == DIRECTORY) {
				if(file.mName.equalsIgnoreCase(name)) {
					return file;
				}
			}
		}
		
		FileManager newFilemanager = new FileManager(DIRECTORY);
		newFilemanager.setName(name);
		mFiles.add(newFilemanager);
		return newFilemanager;
	}
	
	public boolean existDirectory(String name) {
		for(FileManager file : mFiles) {
			if(file.mType == DIRECTORY) {
				if(file.mName.equalsIgnoreCase(name)) {
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * Duplicate keys are allowed; returns the count of direct children, directories included, so
	 * Mega's three addFile calls return 1, 2 and 3.
	 */
	public int addFile(String key) {
		FileManager newFilemanager = new FileManager(FILE);
		newFilemanager.setKey(key);
		
		mFiles.add(newFilemanager);
		
		return mFiles.size();
	}
	
	/**
	 * Removes matching direct children only; nested entries in subdirectories stay.
	 */
	public void removeFiles(Vector<FileManager> list) {
		for(FileManager file : list) {
			mFiles.remove(file);
		}
	}
	
	/**
	 * Matches are collected first and removed afterwards because removing from mFiles inside the
	 * for-each would throw ConcurrentModificationException; subdirectories prune themselves
	 * recursively.
	 */
	public void removeFiles(String key) {
		Vector<FileManager> removeList = new Vector<FileManager> ();
		
		for(FileManager file : mFiles) {
			if(file.mType == DIRECTORY) {
				file.removeFiles(key);
			} else if(file.mType == FILE) {
				if(file.mKey.equalsIgnoreCase(key)) {
					removeList.add(file);
				}
			}
		}
		
		for(FileManager file : removeList) {
			mFiles.remove(file);
		}
	}
	
	/**
	 * Looks only at root's direct children and returns null when none matches.
	 */
	public static FileManager findDirectory(FileManager root, String directoryName) {
		for(FileManager file : root.mFiles) {
			if(file.mType == DIRECTORY) {
				Log.d(TAG, String.format("findDirectory name:%s name:%s", file.mName, directoryName));
			}
			
			if(file.mType == DIRECTORY) {
				if(file.mName.equalsIgnoreCase(directoryName)) {
					return file;
				}
			}
		}
		return null;
	}
	
	/**
	 * Walks the given list instead of mFiles, adding every key of the whole subtree below each
	 * directory in it; the result can hold the same key more than once.
	 */
	public void findAllFile(Vector<FileManager> list, Vector<String> exceptList) {
		for(FileManager file : list) {
			if(file.mType == DIRECTORY) {
				file.findAllFile(exceptList);
			} else if(file.mType == FILE){
				exceptList.add(file.mKey);
			}
		}
	}
	
	public void findAllFile(Vector<String> exceptList) {
		for(FileManager file : mFiles) {
			if(file.mType == DIRECTORY) {
				file.findAllFile(exceptList);
			} else if(file.mType == FILE){
				exceptList.add(file.mKey);
			}
		}
	}
	
	/**
	 * Counts matches at every depth; in the test tree, key "5" gives 1 from root, found through
	 * ST&Com and then Eng.
	 */
	public int getFileCount(String key) {
		int count = 0;
		
		for(FileManager file : mFiles) {
			if(file.mType ==  DIRECTORY) {
				count += file.getFileCount(key);
			} else if(file.mType == FILE) {
				if(file.mKey.equalsIgnoreCase(key)) {
					Log.d(TAG, String.format("Same Content '%s'", key));
					++count;
				}
			}
		}
		
		return count;
	}
	
	/**
	 * Compares by identity at any depth, so a directory with an equal name elsewhere does not
	 * count.
	 */
	public boolean isChildDirectory(FileManager childDirectory) {
		for(FileManager file : mFiles) {
			if(file.mType == DIRECTORY) {
				if(file != childDirectory) {
					if(file.isChildDirectory(childDirectory))
						return true;
				} else {
					return true;
				}
			}
		}
		
		return false;
	}

	public Vector<FileManager> getFileList() {
		return mFiles;
	}
	
	/**
	 * Each "dirs" or "files" array is created on first use, when getJSONArray throws because it is
	 * absent, so an empty directory is written as just its name; the root's own name is not
	 * written.
	 */
	public static void save(JSONObject parent, FileManager source) throws JSONException {
		if(parent == null)
			return;
		
		for(FileManager file : source.mFiles) {
			if(file.mType == DIRECTORY) {
				JSONArray dirs;
				try {
					dirs = parent.getJSONArray("dirs");
				} catch(JSONException e) {
					try {
						dirs = new JSONArray();
						parent.put("dirs", dirs);
					} catch(JSONException ex) {
						throw ex;
					}
				}

				JSONObject child = new JSONObject();
				child.put("name", file.mName);
				dirs.put(child);

				save(child, file);
			} else if(file.mType == FILE) {
				JSONArray files;
				try {
					files = parent.getJSONArray("files");
				} catch(JSONException e) {
					try {
						files = new JSONArray();
						parent.put("files", files);
					} catch(JSONException ex) {
						throw ex;
					}
				}

				JSONObject child = new JSONObject();
				child.put("key", file.mKey);
				files.put(child);
			}
		}
	}
	
	/**
	 * Clears first, so a load replaces the tree rather than merging; directories load before
	 * files, so each rebuilt list holds its directories ahead of its files whatever the saved
	 * order was.
	 */
	public void load(String json) throws JSONException {
		mFiles.clear();
		
		JSONObject all = new JSONObject(json);
		if(all.has("dirs")) {
			loadDirectories(all, mFiles);
		}
		
		if(all.has("files")) {
			loadFiles(all, mFiles);
		}
	}
	
	private void loadDirectories(JSONObject json, Vector<FileManager> files) throws JSONException {
		JSONArray dirs = json.getJSONArray("dirs");

		int count = dirs.length();
		for(int i = 0; i < count; ++i) {
			FileManager newDir = new FileManager(DIRECTORY);
			newDir.setName(dirs.getJSONObject(i).getString("name"));
			
			files.add(newDir);
			
			if(dirs.getJSONObject(i).has("dirs")) {
				loadDirectories(dirs.getJSONObject(i), newDir.mFiles);
			}
			if(dirs.getJSONObject(i).has("files")) {
				loadFiles(dirs.getJSONObject(i), newDir.mFiles);
			}
		}
	}

	private void loadFiles(JSONObject json, Vector<FileManager> files) throws JSONException {
		JSONArray jsonFiles = json.getJSONArray("files");
		
		int count = jsonFiles.length();
		for(int i = 0; i < count; ++i) {
			
			FileManager newFile = new FileManager(FILE);
			// optString yields an empty string when "key" is missing, so such an entry loads
			// instead of failing.
			newFile.setKey(jsonFiles.getJSONObject(i).optString("key"));
			
			files.add(newFile);
		}
	}
	
	/**
	 * Builds a sample tree, saves it, loads the JSON into a second root and dumps both, so the two
	 * logs can be compared for a round trip.
	 */
	public static void testDirectoryManage() {
		FileManager root = new FileManager(DIRECTORY);

		// Mega
		FileManager mega = root.addDirectory("Mega");
		mega.addFile("1");
		mega.addFile("2");
		mega.addFile("3");

		// St&Com - Math
		FileManager stcom = root.addDirectory("ST&Com");
		FileManager stcomMath = stcom.addDirectory("Math");
		stcomMath.addFile("4");
		
		// St&Com - Eng
		FileManager stcomEng = stcom.addDirectory("Eng");
		stcomEng.addFile("5");
		stcomEng.addFile("6");
		
		FileManager soo1chi = root.addDirectory("Soo1chi");
		soo1chi.addFile("7");
		
		root.addFile("8");
		root.addFile("9");

		JSONObject obj = new JSONObject();
		try {
			FileManager.save(obj, root);
			
			Log.d(TAG, ">>>>>>>>>> 1 >>>>>>>>>>");
			root.dump();
			Log.d(TAG, "<<<<<<<<<< 1 <<<<<<<<<<");
			
			String out = obj.toString();
			Log.d(TAG, "jsonString '" + out + "'");
			
			FileManager anotherRoot = new FileManager(DIRECTORY);
			anotherRoot.load(out);
			
			Log.d(TAG, ">>>>>>>>>> 2 >>>>>>>>>>");
			anotherRoot.dump();
			Log.d(TAG, "<<<<<<<<<< 2 <<<<<<<<<<");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void dump() {
		if(mType == FILE) {
			Log.d(TAG, "File Key:" + mKey);
		} else {
			printStructure(mFiles, 0);
		}
	}
	
	/**
	 * Each level of depth adds four spaces of indentation, and directories are printed before
	 * their contents.
	 */
	private void printStructure(Vector<FileManager> list, int depth) {
		for(FileManager file : list) {
			String debug = "";
			for(int i = 0; i < depth; ++i) {
				debug += "    ";
			}
			
			if(file.mType == DIRECTORY) {
				debug += "Dir Name:" + file.mName;
				Log.d(TAG, debug);
				printStructure(file.mFiles, depth + 1);
			} else if(file.mType == FILE) {
				debug += "File Key:" + file.mKey;
				Log.d(TAG, debug);
			}
		}
	}
}
