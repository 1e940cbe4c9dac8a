/*
 * Saves looked-up words as rows of the note table and looks words up over HTTP. lookupWord builds
 * a GET URL, fetches JSON text through httpGet and fills a Translation whose status string reports
 * the outcome. insertNote copies such a Translation into a row, and hasNote, queryNotes and
 * deleteNote read or remove rows through the same NoteDbHelper. httpGet reports a thrown error as
 * the text -200, which lookupWord checks before parsing.
 */
package com.dalleno.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalleno.model.Translation;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WordRepository {
    /**
     * UTF-8 is a charset every Java runtime must support, so the checked exception is only
     * rethrown unchecked.
     */
    private static String encodeQueryParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
    
    /**
     * True when at least one row stores exactly this word.
     */
    public static boolean  hasNote(NoteDbHelper dbHelper, String word){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String columns[] = { "noteWord" };
        String selection = "noteWord=?";
        String selectionArgs[] = { word };
        String groupBy = null;
        String having = null;
        String orderBy = "_id desc";
        // Offset 0, at most 10 rows; with the newest-first order this only caps how much the
        // cursor holds.
        String limit = "0,10";
        Cursor cursor = db.query("note", columns, selection, selectionArgs, 
                groupBy, having, orderBy, limit);
        int count = cursor.getCount();
        cursor.close();
        if (count <= 0) {
            return false;
        }
        return true;
    }
    
    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    public static long insertNote(NoteDbHelper dbHelper, Translation word) {
        ContentValues cv = new ContentValues();
        cv.put("noteWord", word.word);
        // Fall back to the UK pronunciation when no US audio is available
        if (word.usMp3.equals("")) {
            cv.put("noteUsMP3", word.ukMp3);
            cv.put("noteUs", word.ukPhonetic);
        } else {
            cv.put("noteUsMP3", word.usMp3);
            cv.put("noteUs", word.usPhonetic);
        }
        cv.put("noteOther", word.meanings);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.insert("note", null, cv);
    }
    
    /**
     * Rows come newest first; the cursor is returned open, so the caller must close it.
     */
    public static Cursor queryNotes(NoteDbHelper dbHelper) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.rawQuery("SELECT * FROM note ORDER BY _id desc", new String[] {});
    }
    
    public static Translation lookupWord(String queryWord){
        String api_key = "YOUR_ICIBA_API_KEY";
        // A system property can replace the base address; the key and the lowercased word are both
        // URL-encoded.
        String url = System.getProperty("lichade.dictionary", "http://dict-co.iciba.com/api/dictionary.php") + "?key=" + encodeQueryParam(api_key) + "&type=json&w=" + encodeQueryParam(queryWord.toLowerCase());
        String temp = httpGet(url);
        Translation word = new Translation();
        // The marker httpGet returns when the request threw.
        if(temp.equals("-200")){
            word.status = "-200";
        }else{
            JSONObject jsonObject = null;
            try {
                // An empty body, returned for a non-200 status, fails here too, so that case also
                // ends as -404.
                jsonObject = new JSONObject(temp); // 生成JSONObject对象  
                word.word = jsonObject.getString("word_name");
            } catch (JSONException e2) {
                word.status  = "-404";
                e2.printStackTrace();
            }
            try {
                // Parsing continues only while status is still "0", so a -404 set above skips it.
                if(word.status.equals("0")){
                    JSONArray arraySymbols = jsonObject.getJSONArray("symbols");
                    // Only the first pronunciation entry is read.
                    JSONObject objectTemp = arraySymbols.getJSONObject(0);
                    word.ukPhonetic = objectTemp.getString("ph_en");
                    word.usPhonetic = objectTemp.getString("ph_am");
                    word.ukMp3 = objectTemp.getString("ph_en_mp3");
                    word.usMp3 = objectTemp.getString("ph_am_mp3");
                    word.parts = objectTemp.getJSONArray("parts");
                    word.meanings = "";
                    for(int i = 0; i < word.parts.length(); i++){
                        try {
                            JSONObject meanPart = word.parts.getJSONObject(i);
                            // Each part is written as its label, then up to five meanings each
                            // followed by a space, then a newline.
                            word.meanings = word.meanings + meanPart.getString("part");
                            int means = meanPart.getJSONArray("means").length();
                            // Caps meanings per part: 7 entries give 5, while 4 stay 4.
                            if(means > 4){
                                means = 5;
                            }
                            for(int j = 0; j < means; j++){
                                word.meanings = word.meanings + meanPart.getJSONArray("means").getString(j) + " ";
                            }
                            word.meanings = word.meanings + "\n";
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                word.status  = "-404";
                e.printStackTrace();
            }   
        }
        return word;
    }
    
    /**
     * Returns the body for status 200, an empty string for any other status, and -200 when
     * anything throws.
     */
    public static String httpGet(String str_url) {    
        HttpResponse httpResponse = null;    
        String result = "";    
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {    
            // 设置连接超时和 Socket 超时    
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);    
            // Both the connect and the read wait are capped at 10 seconds.
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);    
            HttpGet httpGet = new HttpGet(str_url);    
            httpResponse = httpClient.execute(httpGet);  
              
            int StatusCode = httpResponse.getStatusLine().getStatusCode();    
            if (StatusCode == HttpStatus.SC_OK) {    
                Log.e("getJson", "ok");    
                result = EntityUtils.toString(httpResponse.getEntity());    
            }    
        } catch (Exception e) { 
            result = "-200";    
        } finally {
            // Closes the connection, also when a response was left unread.
            httpClient.getConnectionManager().shutdown();
        }
        
        Log.e("getJson", result); 
        return result;    
    }
    
    /**
     * id is bound to the placeholder; true only when some row was removed.
     */
    public static boolean deleteNote(NoteDbHelper dbHelper, String id){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        
        int delNum = db.delete("note", "_id=?", new String[]{id});

        if(delNum > 0){
            return true;
        }else{
            return false;
        }
    }
}
