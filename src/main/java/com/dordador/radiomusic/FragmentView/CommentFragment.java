/*
 * Lists the comments for the track PlayMusic is playing and lets a user logged in to Facebook post
 * one. Comments are fetched by HTTP GET from a table named "cmt_" plus the track id and appended
 * to listCmt, which the adapter shares. Posting sends the user's Facebook id and name with the
 * text by POST to the same table. The static instance, set in onCreate, lets other code call
 * reCreate to reload the list, and the error field carries the post result from the worker thread
 * to onPostExecute.
 */
package com.dordador.radiomusic.FragmentView;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dordador.radiomusic.Items.CommentListItem;
import com.dordador.radiomusic.MySQLHelper.JSONParser;
import com.dordador.radiomusic.MySQLHelper.UpdateComment;
import com.dordador.radiomusic.R;
import com.dordador.radiomusic.Service.PlayMusic;
import com.dordador.radiomusic.Utils.CustomCommentListAdapter;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommentFragment extends Fragment {

    private static final String TAG = CommentFragment.class.getSimpleName();
    private ListView listView;
    private List<CommentListItem> listCmt = new ArrayList<CommentListItem>();
    private CustomCommentListAdapter adapter;
    private View rootView;
    private EditText editText;
    private boolean error;
    /**
     * Holds the most recently created fragment; getInstance returns null before any onCreate has
     * run.
     */
    private static CommentFragment instance;
    /**
     * cmt_loading replaces the send button while a post is in flight; progress covers the list
     * while comments load.
     */
    private ProgressBar cmt_loading, progress;
    private ImageButton button;

    public static synchronized CommentFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        adapter = new CustomCommentListAdapter(getActivity(), listCmt);
        // The first load starts before any view exists; its onPostExecute uses listView and
        // progress, which onCreateView assigns.
        new LoadComment().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.comment_fragment, container, false);
        listView = (ListView) rootView.findViewById(R.id.list_comment);
        editText = (EditText) rootView.findViewById(R.id.edittext_comment);
        button = (ImageButton) rootView.findViewById(R.id.button_add_cmt);
        progress = (ProgressBar) rootView.findViewById(R.id.comment_progress);
        cmt_loading = (ProgressBar) rootView.findViewById(R.id.cmt_loading);
        listView.setAdapter(adapter);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLoggedIn()) {
                    // Length counts every character, spaces included: a 9-character text gets the
                    // toast and nothing is sent, while a 10-character one is posted.
                    if(editText.getText().toString().length() <10){
                        Toast.makeText(getActivity(), "Vui lòng nhập ít nhất 10 ký tự để bình luận",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    new PostComment().execute(editText.getText().toString());
                    // The object is not kept, so anything UpdateComment does happens in its
                    // constructor, and it runs without waiting for the post to finish.
                    new UpdateComment(PlayMusic.getIntance().item.getId());
                    // Hiding the button until PostComment's onPostExecute blocks a second post
                    // while one is running.
                    cmt_loading.setVisibility(View.VISIBLE);
                    button.setVisibility(View.GONE);

                } else {
                    Toast.makeText(getActivity(),"Vui lòng đăng nhập facebook để bình luận!",
                            Toast.LENGTH_LONG ).show();
                }
            }
        });
        return rootView;
    }

    public void reCreate() {
        // Emptying the list in place keeps the same object the adapter holds; the task then
        // refills it.
        listCmt.removeAll(listCmt);
        new LoadComment().execute();
        // Uses listView and progress, so this fragment's view must already have been created.
        listView.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    public boolean isLoggedIn() {
        Session session = Session.getActiveSession();
        return (session != null && session.isOpened());
    }

    class LoadComment extends AsyncTask<String, String, String> {
        private List<CommentListItem> rows = new ArrayList<CommentListItem>();

        protected void onPreExecute() {
            super.onPreExecute();
        }
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // If reading the current track id throws, the request goes out with no table
            // parameter.
            try {
                params.add(new BasicNameValuePair("table", "cmt_"+
                        PlayMusic.getIntance().item.getId()));
            } catch (Exception e) {
            }
            JSONParser jParser = new JSONParser();
            JSONObject json = jParser.makeHttpRequest("http://music-host.example/radio_music/php/get_comment.php", "GET", params);
            // Any failure, such as a null reply or a missing key, ends parsing quietly; items read
            // before it are still shown.
            try {
                JSONArray jsonArray = json.getJSONArray("result");
                for (int i=0;i<jsonArray.length();i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String id_fb = jsonObject.getString("id_fb");
                    String name = jsonObject.getString("name");
                    String cmt = jsonObject.getString("cmt");
                    CommentListItem item = new CommentListItem(id_fb, name, cmt);
                    rows.add(item);
                }
            } catch(Exception e) {
            }
            return null;
        }
        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            // Appends rather than replaces, which is why reCreate empties listCmt before loading
            // again.
            listCmt.addAll(rows);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        }
    }

    class PostComment extends AsyncTask<String, String, String> {
        protected String doInBackground(String... args) {
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // A failure reading the logged-in user or the track lands in the catch below and
                // is reported as an error.
                params.add(new BasicNameValuePair("id_fb",
                        LoginFragment.getInstance().user_instance.getId()));
                params.add(new BasicNameValuePair("name",
                        LoginFragment.getInstance().user_instance.getName()));
                params.add(new BasicNameValuePair("cmt", args[0]));
                params.add(new BasicNameValuePair("table","cmt_"+
                        PlayMusic.getIntance().item.id));

                JSONParser jsonParser = new JSONParser();
                // No reply, or one that is not JSON, means the comment was not saved.
                error = jsonParser.makeHttpRequest("http://music-host.example/radio_music/php/add_cmt.php", "POST", params) == null;
            } catch (Exception e) {
                error = true;
            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            cmt_loading.setVisibility(View.GONE);
            // The button comes back whether the post worked or not.
            button.setVisibility(View.VISIBLE);
            if(error) {
                Toast.makeText(getActivity(), "Có lỗi xảy ra, vui lòng thử lại!",Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Gửi thành công",Toast.LENGTH_LONG).show();
                // The text is cleared only on success, so a failed comment can be sent again
                // unchanged.
                editText.setText("");

            }
        }
    }

}
