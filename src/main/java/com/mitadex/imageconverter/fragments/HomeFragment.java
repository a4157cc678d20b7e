/*
 * Home tab that lets the user bring images in from four sources: the device gallery, a system file
 * picker, a web URL, or Google Photos. Each one is handed to another screen for conversion or
 * browsing. Every card tap goes through onClick, which first checks the premium flag and daily
 * query count in PrefManager and may show an offer or the purchase screen instead. Gallery and
 * file picks pass through the permission request and its result, with the field type remembering
 * which card asked. A URL is checked and downloaded into the cache, while Google Photos needs a
 * sign-in whose server code is exchanged for tokens kept in preferences. The host MainActivity
 * calls onEvent to switch the shown image and its indicator dots.
 */
package com.mitadex.imageconverter.fragments;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitadex.imageconverter.R;
import com.mitadex.imageconverter.activities.AllImagesActivity;
import com.mitadex.imageconverter.activities.ConvertFormatActivity;
import com.mitadex.imageconverter.activities.InAppActivity;
import com.mitadex.imageconverter.activities.MainActivity;
import com.mitadex.imageconverter.models.ImageModel;
import com.mitadex.imageconverter.models.OAuthToken;
import com.mitadex.imageconverter.utility.Helper;
import com.mitadex.imageconverter.utility.PrefManager;
import com.mitadex.imageconverter.utility.Utils;
import com.mitadex.imageconverter.utility.retrofit.RetrofitClint;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener, MainActivity.EventListener {


    @BindView(R.id.first)
    ImageView first;

    @BindView(R.id.two)
    ImageView two;

    @BindView(R.id.three)
    ImageView three;

    @BindView(R.id.disPlayImage)
    ImageView disPlayImage;


    /**
     * Images shown in disPlayImage by onEvent; its length (3) bounds which indices onEvent
     * accepts.
     */
    private int[] imagesArray = {
            R.mipmap.greenish_icon,
            R.mipmap.img,
            R.mipmap.splash_icon
    };
    private LinearLayout url_layout;
    private LinearLayout loading_layout;

    /**
     * Request code that onActivityResult matches to pick out the Google sign-in result from any
     * other result.
     */
    int RC_SIGN_IN = 100;
    private GoogleSignInAccount account;

    /**
     * Set in onAttach and used as the context for dialogs, intents and preferences, and for
     * posting work back to the UI thread from background callbacks.
     */
    private Activity activity;
    private PrefManager prefManager;
    private static final int PERMISSION_CODE = 32141;
    /**
     * Set by the gallery and files cards before permissions are checked, so the same source opens
     * after a later grant; any value other than "gallery" opens the file picker.
     */
    private String type = "gallery";
    private final String TAG = "HomeFragment";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These shared lists in Utils are emptied each time this view is created, so images picked
        // on an earlier pass do not carry into a new one.
        Utils.formattedImages.clear();
        Utils.toBeConvertedImagesList.clear();
        prefManager = new PrefManager(activity);
        // Null when no Google account has signed in on this device; googlePhotos treats null as
        // needing a sign-in.
        account = GoogleSignIn.getLastSignedInAccount(activity);
        // PRDownloader needs this initialization before download can start a request.
        PRDownloader.initialize(activity);

        // One dialog serves the URL flow: it is shown when a valid URL is submitted and dismissed
        // on a non-image URL, a finished download or a download error.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or the cast throws ClassCastException. Registering this
        // fragment as its listener is what lets MainActivity call onEvent.
        activity = (Activity) context;
        mainActivity = (MainActivity) context;
        mainActivity.setOnDataListener(this);
    }

    @Override
    public void onEvent(int index) {
        // Indices of 3 or more are ignored. Example: index 1 first resets all three dots to 8 dp,
        // then enlarges two to 10 dp and shows imagesArray[1]; index 2 reaches the default branch.
        if (index < imagesArray.length) {
            switch (index) {
                case 0:
                    defaultSize();
                    first.getLayoutParams().width = dpToPx(requireContext(), 10);
                    first.getLayoutParams().height = dpToPx(requireContext(), 10);
                    disPlayImage.setImageResource(imagesArray[index]);
                    break;
                case 1:
                    defaultSize();
                    two.getLayoutParams().width = dpToPx(requireContext(), 10);
                    two.getLayoutParams().height = dpToPx(requireContext(), 10);
                    disPlayImage.setImageResource(imagesArray[index]);
                    break;
                default:
                    defaultSize();
                    three.getLayoutParams().width = dpToPx(requireContext(), 10);
                    three.getLayoutParams().height = dpToPx(requireContext(), 10);
                    disPlayImage.setImageResource(imagesArray[index]);
                    break;

            }
        }
    }

    /**
     * Shrinks all three dots to 8 dp, so after onEvent enlarges one, only that dot stands at 10
     * dp.
     */
    private void defaultSize() {
        ViewGroup.LayoutParams layoutParams = first.getLayoutParams();
        layoutParams.width = dpToPx(requireContext(), 8);
        layoutParams.height = dpToPx(requireContext(), 8);
        first.setLayoutParams(layoutParams);

        layoutParams = two.getLayoutParams();
        layoutParams.width = dpToPx(requireContext(), 8);
        layoutParams.height = dpToPx(requireContext(), 8);
        two.setLayoutParams(layoutParams);

        layoutParams = three.getLayoutParams();
        layoutParams.width = dpToPx(requireContext(), 8);
        layoutParams.height = dpToPx(requireContext(), 8);
        three.setLayoutParams(layoutParams);
    }

    /**
     * Multiplies by the screen density and rounds. Example: 10 dp at density 2.75 is 27.5, which
     * Math.round turns into 28 px.
     */
    public int dpToPx(Context context, int sizeInDp) {
        return Math.round(sizeInDp * context.getResources().getDisplayMetrics().density);
    }


    @OnClick({R.id.googleCard, R.id.galleryCard, R.id.urlCard, R.id.filesCard})
    public void onClick(View view) {
        // A free user with zero queries left for the day gets no source. Instead they see the
        // reward offer from MainActivity when getRewardAd is true, or the purchase screen
        // otherwise. Premium users, or users with queries left, reach the switch.
        if (!prefManager.getIsPremium() && prefManager.getDayQueries() == 0) {
            if (prefManager.getRewardAd()) {
                mainActivity.offerDialogue();
            } else {
                startActivity(new Intent(activity, InAppActivity.class));
            }
        } else {
            switch (view.getId()) {
                case R.id.googleCard:
                    googlePhotos();
                    break;
                case R.id.galleryCard:
                    type = "gallery";
                    checkAndRequestPermissions();

                    break;
                case R.id.urlCard:
                    showUrlDialog();

                    break;
                case R.id.filesCard:
                    type = "files";
                    checkAndRequestPermissions();

                    break;
            }
        }

    }

    private void googlePhotos() {
        // Sign-in is needed when there is no account, or when neither token has been stored.
        // Either stored token alone is enough to open AllImagesActivity straight away.
        if (account == null) {
            googleLogin();
        } else if (prefManager.getStringValue("refresh_token") == null && prefManager.getStringValue("access_token") == null) {
            googleLogin();
        } else {
            startActivity(new Intent(activity, AllImagesActivity.class).putExtra("from", "google").putExtra("photos", "google"));
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private GoogleApiClient mGoogleApiClient;

    private void googleLogin() {

        // Asks for email, the read-only Photos library scope, and a server auth code with
        // forceCodeForRefreshToken set to true. The code is saved after sign-in and traded for
        // tokens in getAccessCode.
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/photoslibrary.readonly"))
                .requestServerAuthCode("YOUR_CLIENT_ID.apps.googleusercontent.com", true)
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);


        // An earlier client, connected or not, is stopped (and disconnected) before a new one is
        // built, because enableAutoManage ties one client to the activity.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.stopAutoManage(requireActivity());
            if (mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }
            mGoogleApiClient = null;
        }

        // The new client is auto-managed by the host activity, with this fragment as the
        // connection-failure listener.
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage(requireActivity(), this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();


        // The sign-in screen comes from GoogleSignInClient rather than from mGoogleApiClient. Its
        // result returns to onActivityResult under RC_SIGN_IN.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {

            // Success is read through the Auth API; the account itself is then taken from the same
            // intent through GoogleSignIn.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);

            } else {
                Toast.makeText(activity, "Login Fail", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed, which ends in the toast. The
            // server code must be stored before getAccessCode, because that method reads it back
            // from preferences.
            this.account = completedTask.getResult(ApiException.class);
            prefManager.setStringValue("server_code", account.getServerAuthCode());
            getAccessCode();
        } catch (ApiException e) {
            Toast.makeText(activity, "Error:  " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a dialog with a URL field. Done checks only the URL's form on the UI thread, and a
     * badly formed URL toasts and leaves the dialog open. A well-formed one shows the progress
     * dialog and moves the network check to a new thread, because Android forbids network access
     * on the main thread.
     */
    private void showUrlDialog() {
        View customView = LayoutInflater.from(activity).inflate(R.layout.cutom_url_dialog_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(customView);
        final EditText url = customView.findViewById(R.id.url);
        TextView btnDone = customView.findViewById(R.id.btnDone);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imgUrl = url.getText().toString();
                if (URLUtil.isValidUrl(imgUrl)) {
                    progressDialog.show();
                    Thread th = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // isImage makes a network request, so it runs on this thread. Only the
                            // failure branch posts back to the UI thread, to dismiss the progress
                            // dialog and toast.
                            if (isImage(imgUrl)) {
                                download(imgUrl);
                            } else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        Toast.makeText(activity, "Please enter the correct url", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
                    th.setPriority(Thread.MAX_PRIORITY);
                    th.start();
                } else {
                    Helper.showToast(requireContext(), "Please enter correct url");
                }
            }
        });

        // Kept in a field so onPause can cancel the dialog when the fragment leaves the
        // foreground.
        dialog = builder.create();
        dialog.show();
    }

    private AlertDialog dialog;

    @Override
    public void onPause() {
        super.onPause();
        // The URL dialog is cancelled on pause. The Google client is detached, disconnected and
        // cleared only when it is connected; a client that is not connected is stopped by
        // googleLogin the next time it runs.
        if (dialog != null) {
            dialog.cancel();
        }
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                mGoogleApiClient.stopAutoManage(requireActivity());
                mGoogleApiClient.disconnect();
                mGoogleApiClient = null;
            }
        }

    }

    MainActivity mainActivity;
    private ProgressDialog progressDialog;

    public void download(String url) {

        // Every download uses the fixed name image.jpg in the cache directory. Any earlier file is
        // deleted first, so each URL replaces the one before. This File object points to the same
        // path PRDownloader writes to, and onDownloadComplete reads it.
        File file = new File(activity.getCacheDir(), "image.jpg");
        if (file.exists()) {
            file.delete();
        }

        // Only the completion and error listeners do work; the start, pause, cancel and progress
        // listeners are left empty.
        PRDownloader.download(url, activity.getCacheDir().toString(), "image.jpg")
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {


                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Dismissal is posted to the UI thread, and the rest of this
                                // method goes on building the intent without waiting for it.
                                progressDialog.dismiss();
                            }
                        });

                        // The downloaded file is wrapped as a one-item list and sent to
                        // ConvertFormatActivity with from set to "url" and an empty format.
                        ImageModel imageModel = new ImageModel(file.getAbsolutePath(), "image.jpg");

                        ArrayList<ImageModel> imageModels = new ArrayList<>();
                        imageModels.add(imageModel);

                        Intent intent = new Intent(activity, ConvertFormatActivity.class);
                        intent.putExtra("images", imageModels);
                        intent.putExtra("from", "url");
                        intent.putExtra("format", "");
                        // After the user has left the home tab the download opens no screen.
                        if (!isAdded()) {
                            return;
                        }
                        startActivity(intent);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // Any download error dismisses the progress dialog and shows a retry
                        // toast. Nothing is sent on, and the partial file is left for the next
                        // download to delete.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Helper.showToast(activity, "Something went wrong. Try again");
                            }
                        });
                    }

                });


    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Reads only the Content-Type header, which makes the connection. Returns true just when the
     * header starts with "image/": for example "image/png" gives true, while "text/html;
     * charset=utf-8" gives false. An IOException from the connection also gives false.
     */
    private boolean isImage(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            URLConnection connection = url.openConnection();
            String contentType = connection.getHeaderField("Content-Type");
            // Only the header is read, so the connection is closed at once.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
            // The header is null when the host cannot be reached or sends no content type
            if (contentType != null && contentType.startsWith("image/")) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends the stored server code to the token endpoint with grant type authorization_code, using
     * RetrofitClint's API. The call is enqueued, so the result arrives later in the callback
     * rather than before this method returns.
     */
    private void getAccessCode() {

        Log.d(TAG, "getAccessCode: requesting token with server code");

        RetrofitClint.getInstance();
        RetrofitClint.getApi().requestTokenForm("authorization_code",
                "YOUR_CLIENT_ID.apps.googleusercontent.com",
                "YOUR_CLIENT_SECRET",
                "",
                prefManager.getStringValue("server_code")).enqueue(new Callback<OAuthToken>() {
            @Override
            public void onResponse(@NonNull Call<OAuthToken> call, @NonNull Response<OAuthToken> response) {
                Log.d(TAG, "onResponse: response code " + response.code());
                if (response.isSuccessful()) {
                    // All four values are written before the screen opens. Once access_token or
                    // refresh_token is stored, googlePhotos skips sign-in on later taps.
                    prefManager.setStringValue("access_token", response.body().getAccess_token());
                    prefManager.setStringValue("id_token", response.body().getId_token());
                    prefManager.setIntegerValue("expires", response.body().getExpires_in());
                    prefManager.setStringValue("refresh_token", response.body().getRefresh_token());
                    // After the user has left the home tab the tokens are kept, and no screen opens.
                    if (!isAdded()) {
                        return;
                    }
                    startActivity(new Intent(activity, AllImagesActivity.class).putExtra("from", "home").putExtra("photos", "google"));
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                } else {
                    // An unsuccessful response stores nothing and leaves any earlier tokens as
                    // they were; the user only sees a toast.
                    Log.d(TAG, "onResponse: not successful");
                    Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<OAuthToken> call, @NonNull Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                Toast.makeText(activity, "Error! " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }//getAccessCode

    /**
     * On API 33 (TIRAMISU) and above only READ_MEDIA_IMAGES is checked; below that, both external
     * storage permissions are checked. Any missing ones are requested together. When none are
     * missing, the source chosen by type opens at once.
     */
    public void checkAndRequestPermissions() {
        int writeExtStorePermission = ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE);
        int readExtStorePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int readImagesPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
        List<String> listPermissionsNeeded = new ArrayList<>();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (readImagesPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
        } else {
            if (writeExtStorePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
            }
            if (readExtStorePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }


        if (!listPermissionsNeeded.isEmpty()) {

            // Asked through the fragment, so the answer comes back to onRequestPermissionsResult below.
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_CODE);
        } else {
            if (type.equals("gallery")) {
                startActivity(new Intent(activity, AllImagesActivity.class).putExtra("from", "home"));
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                pickImageLauncher.launch("image/*");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == PERMISSION_CODE) {
            // The map starts with every relevant permission marked granted, so ones already held
            // and therefore left out of this request still count. The answers then overwrite their
            // entries. Example below API 33: write is already held and only read is asked and
            // denied, so write stays granted, read becomes denied, and explain runs.
            Map<String, Integer> perms = new HashMap<>();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                perms.put(Manifest.permission.READ_MEDIA_IMAGES, PackageManager.PERMISSION_GRANTED);
            } else {
                perms.put(WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            }


            // An empty result array, given when the request is interrupted, leads to nothing: no
            // screen opens and explain does not run.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (perms.get(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                        if (type.equals("gallery")) {
                            startActivity(new Intent(activity, AllImagesActivity.class).putExtra("from", "home"));
                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        } else {
                            pickImageLauncher.launch("image/*");
                        }
                    } else {
                        explain(getResources().getString(R.string.you_need_some_mandatory));
                    }
                } else {
                    if (perms.get(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        if (type.equals("gallery")) {
                            startActivity(new Intent(activity, AllImagesActivity.class).putExtra("from", "home"));
                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        } else {
                            pickImageLauncher.launch("image/*");
                        }
                    } else {
                        explain(getResources().getString(R.string.you_need_some_mandatory));
                    }
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Registered while the fragment's fields are set up, since registerForActivityResult must be
     * called before the fragment is created. A null Uri, given when the user backs out of the
     * picker, is ignored. Otherwise the content Uri and its display name from Utils.getFileName
     * fill an ImageModel whose other fields are zero or empty.
     */
    private ActivityResultLauncher<String> pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
        @Override
        public void onActivityResult(Uri uri) {

            if (uri != null) {
                ImageModel imageModel = new ImageModel("", uri.toString(), 0, 0, 0L, Utils.getFileName(activity, uri), 0, "", "", "");
                ArrayList<ImageModel> list = new ArrayList<>();
                list.add(imageModel);
                Intent intent = new Intent(activity, ConvertFormatActivity.class);
                intent.putExtra("images", list);
                // The single picked image goes to ConvertFormatActivity with from set to "files"
                // and an empty format, the same extras the URL flow uses but with a different from
                // value.
                intent.putExtra("from", "files");
                intent.putExtra("format", "");
                startActivity(intent);
            }
        }
    });

    /**
     * Explains why access is needed. Yes calls checkAndRequestPermissions again, which requests
     * only what is still missing, or opens the chosen source if everything is now granted. No just
     * closes the dialog.
     */
    private void explain(String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(msg)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkAndRequestPermissions();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        dialog.show();

    }
}
