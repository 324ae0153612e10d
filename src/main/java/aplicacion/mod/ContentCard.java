/*
 * Turns one FeedItem into a card in a staggered-grid RecyclerView. getLayout picks a layout from
 * the item's type and mode, and bind looks up the views, sets full span for "lista" items and
 * calls one type-specific binder. The binders fill text, load images with Picasso, build
 * horizontal post lists from JSON in item.content, and attach click handlers that open news
 * fragments, links, videos or bottom sheets. The fields bottomSheet, dialogText and forecastArray
 * are static, so every card shares them and the last card to run overwrites them. unbind releases
 * the ButterKnife binding made in bind.
 */
package aplicacion.mod;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.Browser;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.util.Preconditions;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.FragmentBridge;
import api.VolleyRequester;
import api.PrefsManager;
import api.StringCallbackBridge;

import aplicacion.Inicio;
import aplicacion.TuRadioInfo;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.turadioinfo.app251538manantialfm.R;

import componentes.youtube.VideoPlay;

import utilidades.html.HtmlImageGetter;

import fuentes.iconos.ClimaVer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import radioinfolib.model.FeedItem;
import radioinfolib.model.ListItem;
import radioinfolib.model.Post;

public class ContentCard implements ListItem {

/**
 * The single feed entry this card shows; its string fields are compared with literals, and several
 * binders treat the text "null" as absent.
 */
private final FeedItem item;

  private TwitterAdapter twitterAdapter;
  private TapasAdapter tapasAdapter;
  private HorizontalNewsAdapter horizontalAdapter;

  public TextView titleText;
  private Unbinder unbinder;
  public ImageView imageView;
  public TextView cityText;
  public TextView typeText;
  public TextView bodyText;
  public TextView dataText;
  public ClimaVer dateView;
  public RecyclerView postList;
  public CardView clickCard;
  public RelativeLayout backgroundLayout;
  public TextView dateText;
  public TextView categoryText;
  public ImageView videoIcon;
  private Button moreButton;
  private static TextView dialogText;
  /**
   * Gson turns item.content JSON arrays into Post[] for the three horizontal lists.
   */
  GsonBuilder gsonBuilder = new GsonBuilder();
  Gson gson = gsonBuilder.create();
  /**
   * Static, so opening a horoscope sheet on any card replaces the reference held for the previous
   * one.
   */
  static BottomSheetDialog bottomSheet;
  static JSONArray forecastArray;
  int position = 0;


  public ContentCard(FeedItem item) {
    this.item = item;
  }

  @Override
  public int getLayout() {

    // Type and mode together choose the layout. Only "lista" items get type-specific layouts, and
    // three horizontal list types share aa_horizontal; any other pair, such as "noticias" with
    // "uno" or an unknown type, falls to bb_mix_notidias_dos.
    if((item.type.equals("noticias")) && (item.mode.equals("lista"))) {
      return R.layout.aaa_listado_b_ui;
    } else if((item.type.equals("anuncio")) && (item.mode.equals("lista"))) {
      return R.layout.aaa_anuncio;
    } else if((item.type.equals("imagen")) && (item.mode.equals("lista"))) {
      return R.layout.a_imagen_unica;
    } else if((item.type.equals("texto")) && (item.mode.equals("lista"))) {
      return R.layout.link_item_texto;
    } else if((item.type.equals("horoscopo")) && (item.mode.equals("lista"))) {
      return R.layout.a_horoscopo_epo;
    } else if((item.type.equals("videos")) && (item.mode.equals("lista"))) {
      return R.layout.a_videos_remix_add;
    } else if((item.type.equals("dolar")) && (item.mode.equals("lista"))) {
      return R.layout.a_tipo_dolar;
    } else if((item.type.equals("tapas")) && (item.mode.equals("lista"))) {
      return R.layout.aa_horizontal;
    } else if((item.type.equals("twitter")) && (item.mode.equals("lista"))) {
      return R.layout.aa_horizontal;
    } else if((item.type.equals("hnoticias")) && (item.mode.equals("lista"))) {
      return R.layout.aa_horizontal;
    }
    else if((item.type.equals("cnoticias")) && (item.mode.equals("lista"))) {
      return R.layout.aaa_listado_negro_ui;
    }
    else if((item.type.equals("clima")) && (item.mode.equals("lista"))) {
      return R.layout.aa_clima;
    }
    else if((item.type.equals("gnoticias")) && (item.mode.equals("lista"))) {
      return R.layout.bb_mix_notidias_dos_g;
    }
    else if((item.type.equals("noticias")) && (item.mode.equals("uno"))) {
      return R.layout.bb_mix_notidias_dos;
    }
    else {

      return R.layout.bb_mix_notidias_dos;
    }

  }

  @Override
  public void bind(View view) {
    unbinder = ButterKnife.bind(this, view);
    // The cast requires the host RecyclerView to use a StaggeredGridLayoutManager; params from any
    // other manager throw ClassCastException here.
    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
    // Every lookup runs whatever the layout, and ids the chosen layout lacks leave the field null,
    // so each type's binder may only touch views its own layout holds.
    titleText = view.findViewById(R.id.titulo);
    imageView = view.findViewById(R.id.imagen);
    cityText = view.findViewById(R.id.ciudad);
    typeText = view.findViewById(R.id.type);
    dateView = view.findViewById(R.id.fechas);
    postList = view.findViewById(R.id.post_list);
    clickCard = view.findViewById(R.id.click);
    backgroundLayout = view.findViewById(R.id.bgs);
    dateText = view.findViewById(R.id.fecha);
    categoryText = view.findViewById(R.id.cat);
    moreButton = view.findViewById(R.id.mas);
    bodyText = view.findViewById(R.id.texto);
    dataText = view.findViewById(R.id.datos);
    videoIcon = view.findViewById(R.id.video);

    // "lista" items span every grid column; others take one column, which lets "uno" cards sit
    // side by side.
    if(item.mode.equals("lista")){
      layoutParams.setFullSpan(true);
    }
    else {
      layoutParams.setFullSpan(false);
    }

    if (item.type.equals("anuncio")) {
      bindAd();
    }
    // The dolar card shows item.content after a dollar sign, so "350.5" becomes "$350.5".
    if (item.type.equals("dolar")) {
      dataText.setText("$"+item.content);
    }
    if (item.type.equals("horoscopo")) {
      bindHoroscope();
    }
    if (item.type.equals("videos")) {
      bindVideo();
    }

    if (item.type.equals("texto")) {
      bindHtmlText();
    }
    // Horizontal lists get a fresh LinearLayoutManager on each bind before their adapter is set,
    // since a RecyclerView lays out nothing without one.
    if (item.type.equals("tapas")) {
      LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
      layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      postList.setLayoutManager(layoutManager);
      bindTapasList();
    }

    if (item.type.equals("imagen")) {
      bindImage();

      // When item.content is the literal text "null", the click forwards item.source, the image
      // address used by bindImage; otherwise it forwards item.detail with the caption.
      if (item.content.equals("null")){
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Casting the view's context to TuRadioInfo assumes the card lives in that activity;
            // any other host throws ClassCastException on click.
            StringCallbackBridge stringCallbackBridge = new StringCallbackBridge((TuRadioInfo) view.getContext());
            stringCallbackBridge.forwardStrings(item.source, item.content);

          }
        });
      }
      else {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            StringCallbackBridge stringCallbackBridge = new StringCallbackBridge((TuRadioInfo) view.getContext());
            stringCallbackBridge.forwardStrings(item.detail, item.content);

          }
        });
      }
    }

    if (item.type.equals("twitter")) {
      LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
      layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      postList.setLayoutManager(layoutManager);
      bindTwitterList();
    }

    // The three news types all open a NewsFragment with item.source on click; they differ only in
    // which binder fills the card.
    if (item.type.equals("cnoticias")) {
      bindDarkNews();

      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          FragmentBridge fragmentBridge = new FragmentBridge((TuRadioInfo) view.getContext());
          NewsFragment newsFragment = new NewsFragment();
          fragmentBridge.forwardFragment(newsFragment, item.source, true);

        }
      });

    }

    if (item.type.equals("gnoticias")) {
      bindNewsCard();

      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          FragmentBridge fragmentBridge = new FragmentBridge((TuRadioInfo) view.getContext());
          NewsFragment newsFragment = new NewsFragment();
          fragmentBridge.forwardFragment(newsFragment, item.source, true);

        }
      });

    }

    if (item.type.equals("noticias")) {
      bindNewsCard();

      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          FragmentBridge fragmentBridge = new FragmentBridge((TuRadioInfo) view.getContext());
          NewsFragment newsFragment = new NewsFragment();
          fragmentBridge.forwardFragment(newsFragment, item.source, true);

        }
      });

    }

    if (item.type.equals("hnoticias")) {
      LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
      layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      postList.setLayoutManager(layoutManager);
      bindHNoticiasList();
    }
    if (item.type.equals("clima")) {
      bindWeather();
    }
  }

  @Override
  public void unbind() {
    // The null check covers unbind being called on a card whose bind never ran.
    if (unbinder != null) {
      unbinder.unbind();
    }
  }
  /**
   * A url passes only if java.net.URL accepts it and both URLUtil.isValidUrl and Patterns.WEB_URL
   * agree; a malformed one returns false instead of throwing.
   */
  private static boolean isValidUrl(String url)  {
    boolean ret;
    try {
      URL urlObj = new URL(url);
      ret = URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    } catch (MalformedURLException e) {
      ret = false;
    }
    return ret;
  }

  @SuppressLint("RestrictedApi")
  private static SpannableStringBuilder trimNewlines(SpannableStringBuilder source) {
    Preconditions.checkNotNull(source);
    String s = source.toString();
    int start = 0;
    while ((s.length() > 0) && (s.startsWith("\n"))) {
      s = s.substring(1);
      start++;
    }

    int end = 0;
    while ((s.length() > 0) && (s.endsWith("\n"))) {
      s = s.substring(0, s.length() - 1);
      end++;
    }

    // The second delete reads source.length() after the first delete has run, so end is counted
    // from the already shortened text.
    return source.delete(0, start).delete(source.length() - end, source.length());
  }

void bindHtmlText() {
    // Inline images in the HTML load through HtmlImageGetter into bodyText; no tag handler is
    // passed.
    Spanned spannedText = Html.fromHtml(item.content, new HtmlImageGetter(bodyText.getContext(), bodyText), null);

    SpannableStringBuilder ssbTemp = new SpannableStringBuilder(spannedText);
    ssbTemp = trimNewlines(ssbTemp);

    int spannedLength = spannedText.length();
    // Each URLSpan is swapped for a ClickableSpan on the same range with the same flags, plus bold
    // styling.
    URLSpan[] spans = ssbTemp.getSpans(0, spannedLength, URLSpan.class);
    for (final URLSpan urlSpan : spans) {
      int start = ssbTemp.getSpanStart(urlSpan);
      int end = ssbTemp.getSpanEnd(urlSpan);
      int flags = ssbTemp.getSpanFlags(urlSpan);

      // Asks for confirmation before opening the link in an external app
      ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
          // Links that fail isValidUrl do nothing when tapped.
          if (isValidUrl(urlSpan.getURL())) {

            final AlertDialog dialog = new AlertDialog.Builder(bodyText.getContext()).create();

            LayoutInflater inflater = (LayoutInflater) bodyText.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View custom = inflater.inflate(R.layout.alerta_acciones, null);
            final Button btnlink = custom.findViewById(R.id.Btncancelar);
            final TextView msg = custom.findViewById(R.id.datos);
            msg.setText("¿Abrir esta URL en una aplicación Externa?");

            // Btneliminar is relabelled as the open action while Btncancelar only dismisses, so
            // here the button ids do not match their roles.
            final Button btncancel = custom.findViewById(R.id.Btneliminar);
            btncancel.setText("ABRIR URL");

            dialog.setView(custom);
            dialog.show();

            btncancel.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                dialog.dismiss();
                Uri uri = Uri.parse(urlSpan.getURL());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // EXTRA_APPLICATION_ID tags the intent with this package, which a browser may use
                // to reuse one window for this app.
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, bodyText.getContext().getPackageName());
                try {
                  bodyText.getContext().startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                  Toast.makeText(bodyText.getContext(), "Error al Abrir, " + intent.toString(), Toast.LENGTH_SHORT).show();
                  Log.w("URLSpan", "Error al Abrir, " + intent.toString());
                }
              }
            });

            btnlink.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                dialog.dismiss();
              }
            });
          }
        }
      };

      // Removing the URLSpan keeps its own click, which opens the address at once, from running
      // beside the confirmation.
      ssbTemp.removeSpan(urlSpan);
      ssbTemp.setSpan(clickableSpan, start, end, flags);
      ssbTemp.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    bodyText.setText(ssbTemp, TextView.BufferType.SPANNABLE);

    // TuRadioInfo.textSizeLevel 1 and 2 select 22 and 26 sp; any other value gives 19 sp.
    if (TuRadioInfo.textSizeLevel == 1) {
      bodyText.setTextSize(22);
    } else if (TuRadioInfo.textSizeLevel == 2) {
      bodyText.setTextSize(26);
    } else {
      bodyText.setTextSize(19);
    }

    // The COLOR preference must hold a string Color.parseColor accepts, such as "#3399FF".
    String color = PrefsManager.getInstance().getPref(bodyText.getContext(), "COLOR");
    bodyText.setLinkTextColor(Color.parseColor(color));
    // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links show
    // but do nothing.
    bodyText.setMovementMethod(LinkMovementMethod.getInstance());
  }

  // BindImage
  void bindImage() {

    // The literal "null" in item.content hides the caption. item.source is the image address, with
    // defa as placeholder and ierror on failure.
    if (item.content.equals("null")) {
      categoryText.setVisibility(View.GONE);
    } else {
      categoryText.setVisibility(View.VISIBLE);
      categoryText.setText(item.content);
    }
    Picasso.get().load(item.source).placeholder(R.drawable.defa).error(R.drawable.ierror).into(imageView);
  }

  // Feed de twitter en el Inicio
  void bindTwitterList() {
    // item.content must be a JSON array of Post objects; the list is fixed-size because
    // Arrays.asList wraps the array.
    List<Post> posts = Arrays.asList(gson.fromJson(item.content, Post[].class));
    twitterAdapter = new TwitterAdapter(posts);

    //Set the adapter
    postList.setAdapter(twitterAdapter);
    //Setting the backgrund color
    backgroundLayout.setBackgroundColor(Color.parseColor("#3399FF"));


  }

  // Horoscopo
  void bindHoroscope() {
    // item.content is the sign name, shown on the card and, as an h1, above item.detail in the
    // sheet.
    typeText.setText(item.content);

    clickCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A new sheet is built on every tap and stored in the static field, replacing any earlier
        // one.
        bottomSheet = new BottomSheetDialog(clickCard.getContext());
        LayoutInflater inflater = (LayoutInflater) clickCard.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sheetView = inflater.inflate(R.layout.opciones_pieh, null);


        dialogText = sheetView.findViewById(R.id.texto);

        // From Android N the flagged fromHtml overload is used; older versions fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          dialogText.setText(Html.fromHtml("<h1>" + item.content + "</h1>" + item.detail, Html.FROM_HTML_MODE_LEGACY));
        } else {
          dialogText.setText(Html.fromHtml("<h1>" + item.content + "</h1>" + item.detail));
        }


        bottomSheet.setContentView(sheetView);
        bottomSheet.show();
      }
    });
    // The image file name is "signo" followed by item.source, with pimg on failure.
    Picasso.get().load("https://cdn.station-service.example/activos/horoscopo/signo" + item.source + ".png").error(R.drawable.pimg).into(imageView);

  }

  // Plays the video at a YouTube address in VideoPlay
  static View.OnClickListener play(final String address) {
    // The video id is saved under the VIDEOID preference and VideoPlay starts with no extras, so
    // the id reaches it only through preferences.
    return new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        PrefsManager.getInstance().savePref(view.getContext(), NewsFragment.extractVideoId(address), "VIDEOID");
        Intent intent = new Intent(view.getContext(), VideoPlay.class);
        //Start Intent.
        view.getContext().startActivity(intent);
      }
    };
  }

  void bindVideo() {
    // Titles are cached in preferences under "VT" plus the video id, so a card already fetched
    // skips the network call. A cached title and a fresh fetch both set the same click listener.
    final View.OnClickListener play = play(item.source);
    // An empty cached value counts as uncached.
    if (!PrefsManager.getInstance().getPref(titleText.getContext(), "VT" + NewsFragment.extractVideoId(item.source)).equals("")) {
      final String videoTitle = PrefsManager.getInstance().getPref(titleText.getContext(), "VT" + NewsFragment.extractVideoId(item.source));
      titleText.setText(videoTitle);
      clickCard.setOnClickListener(play);
    } else {

      // The title comes from the app's own server address, with path /api/media/yvideo/ and query
      // v=<id>&format=json.
      String titleUrl = Uri.parse(Inicio.direccion(titleText.getContext())).buildUpon().encodedPath("/api/media/yvideo/").encodedQuery("v=" + NewsFragment.extractVideoId(item.source) + "&format=json").build().toString();
      // The placeholder stays until the request answers; until then the card has no click
      // listener.
      titleText.setText("CARGANDO...");
      VolleyRequester mapiCaller = new VolleyRequester(titleText.getContext());
      mapiCaller.request(titleUrl, new VolleyRequester.VolleyCallback() {
        @Override
        public void onSuccess(String result) {
          try {
            // A reply that is not JSON shows the unavailable text here; the second parse below
            // then fails too and only logs.
            JSONObject obj2 = new JSONObject(result);
          } catch (JSONException e) {
            titleText.setText("ERROR!!! Video No Disponible.");
            e.printStackTrace();
          }

          try {
            // Lee como JSONObject
            JSONObject json = new JSONObject(result);

            // Obtiene el Valor
            if (json.has("title")) {
              // The title is cached before display, so the next bind for this id skips the
              // request.
              String vTit = json.getString("title");
              PrefsManager.getInstance().savePref(titleText.getContext(), vTit, "VT" + NewsFragment.extractVideoId(item.source));
              titleText.setText(vTit);
              clickCard.setOnClickListener(play);
            } else {
              titleText.setText("ERROR!!! Video No Disponible.");
            }

          } catch (JSONException e) {
            e.printStackTrace();
          }


        }

        @Override
        public void onError(String message) {
          // After a network error the card has no click listener, so the video cannot be opened.
          titleText.setText("ERROR!!!Al Cargar Video.");
        }
      });

    }

    // The thumbnail is the hqdefault image for the id, with videod as both placeholder and error
    // image.
    Picasso.get().load("https://i3.ytimg.com/vi/" + NewsFragment.extractVideoId(item.source) + "/hqdefault.jpg").placeholder(R.drawable.videod).error(R.drawable.videod).into(imageView);

  }

  // Lista Post de tapas
  void bindTapasList() {

    // Same JSON-array-to-Post parsing as the Twitter list, feeding TapasAdapter.
    List<Post> posts = Arrays.asList(gson.fromJson(item.content, Post[].class));
    tapasAdapter = new TapasAdapter(posts);

    //Set the adapter
    postList.setAdapter(tapasAdapter);
  }

  // Noticias Horizontal en el Inico
  void bindHNoticiasList() {

    List<Post> posts = Arrays.asList(gson.fromJson(item.content, Post[].class));
    horizontalAdapter = new HorizontalNewsAdapter(posts);

    //Set the adapter
    postList.setAdapter(horizontalAdapter);
  }

  // Banner Anuncios
  void bindAd() {

    // An empty item.extra leaves the banner with no click handler; a nonempty one opens only when
    // it passes isValidUrl. item.detail is the banner image.
    if (!item.extra.equals("")) {
      imageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (isValidUrl(item.extra)) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.extra)));
          }
        }
      });
    }

    Picasso.get().load(item.detail).into(imageView);
  }

  void bindNewsCard() {
    // content, extra and category fill the title, date and tag; item.detail is the image URL.
    titleText.setText(item.content);
    dateText.setText(item.extra);
    categoryText.setText(item.category);


    // Each NullPointerException catch covers a null field, which skips just that step and logs it;
    // the text "null" is handled separately.
    try {
      if (!item.color.equals("null")) {
        categoryText.setBackgroundColor(Color.parseColor(item.color));
      }
    } catch (NullPointerException npe) {
      Log.d("COLOR", "EE");
    }


    try {
      if (item.category.equals("null")) {
        categoryText.setVisibility(View.GONE);
      } else {
        categoryText.setVisibility(View.VISIBLE);
      }
    } catch (NullPointerException npe) {
      Log.d("eee", "EE");
    }

    try {
      if (item.video.equals("null")) {
        videoIcon.setVisibility(View.GONE);
      } else {
        videoIcon.setVisibility(View.VISIBLE);
      }
    } catch (NullPointerException npe) {
      Log.d("eee", "VIDEO");
    }


    // RGB_565 decodes at two bytes per pixel instead of four, halving memory for these photos at
    // the cost of alpha.
    Picasso.get().load(item.detail).config(Bitmap.Config.RGB_565).error(R.drawable.ierror).into(imageView);
  }

  void bindDarkNews() {
    titleText.setText(item.content);
    dateText.setText(item.extra);
    categoryText.setText(item.category);
    // White title text suits the dark layout used for cnoticias.
    titleText.setTextColor(Color.WHITE);


    try {
      if (!item.color.equals("null")) {
        categoryText.setBackgroundColor(Color.parseColor(item.color));
      }
    } catch (NullPointerException npe) {
      Log.d("COLOR", "EE");
    }
    try {
      if (!item.category.equals("null")) {
        categoryText.setVisibility(View.GONE);
      } else {
        categoryText.setVisibility(View.GONE);
      }
    } catch (NullPointerException npe) {
      Log.d("eee", "EE");
    }

    try {
      if (item.video.equals("null")) {
        videoIcon.setVisibility(View.GONE);
      } else {
        videoIcon.setVisibility(View.VISIBLE);
      }
    } catch (NullPointerException npe) {
      Log.d("eee", "VIDEO");
    }

    Picasso.get().load(item.detail).config(Bitmap.Config.RGB_565).error(R.drawable.ierror).into(imageView);
  }

  void bindWeather() {
    // item.content is the city, item.detail the current reading shown in the ClimaVer view, and
    // item.source the condition.
    cityText.setText("El Clima en " + item.content);

    // The forecast sheet is built once at bind time and only shown by moreButton, so each tap
    // reopens the same filled sheet.
    final BottomSheetDialog dialog = new BottomSheetDialog(moreButton.getContext());
    LayoutInflater inflater = (LayoutInflater) moreButton.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View menucust = inflater.inflate(R.layout.interfaces_api, null);
    final LinearLayout customOptionLL = menucust.findViewById(R.id.customOptionLL);


    dateView.setText(item.detail);
    typeText.setText(item.source);

    try {

      // item.extra must be a JSON array of objects with estado, icono, dia, max and min. Bad JSON
      // or a missing key throws JSONException, the loop stops, and setContentView is skipped, so
      // the sheet gets no content.
      forecastArray = new JSONArray(item.extra);

      for (int i = 0; i < forecastArray.length(); i++) {

        // Obtenes el Objeto
        JSONObject obj = forecastArray.getJSONObject(i);

        // Layout INflater
        LayoutInflater infl = (LayoutInflater) moreButton.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = infl.inflate(R.layout.aa_clima_for, null);

        // Identificar
        ClimaVer dayText = vi.findViewById(R.id.fechas);
        // This local typeText shadows the field, so the card's own condition line set above stays
        // untouched.
        TextView typeText = vi.findViewById(R.id.type);
        TextView maxText = vi.findViewById(R.id.max);
        TextView minText = vi.findViewById(R.id.min);


        typeText.setText(obj.getString("estado"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          // icono is parsed as HTML together with the day name, so it may carry markup or
          // entities.
          dayText.setText(Html.fromHtml(obj.getString("icono") + " " + obj.getString("dia"), Html.FROM_HTML_MODE_LEGACY));
          maxText.setText(Html.fromHtml("" + obj.getString("max"), Html.FROM_HTML_MODE_LEGACY));
          minText.setText(Html.fromHtml("" + obj.getString("min"), Html.FROM_HTML_MODE_LEGACY));
        } else {
          dayText.setText(Html.fromHtml(obj.getString("icono") + " " + obj.getString("dia")));
          maxText.setText(Html.fromHtml("" + obj.getString("max")));
          minText.setText(Html.fromHtml("" + obj.getString("min")));
        }

        // Rows are added in array order, one per forecast entry.
        customOptionLL.addView(vi);
      }

      dialog.setContentView(menucust);
    } catch (JSONException e) {
      e.printStackTrace();

    }


    moreButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.show();
      }
    });

  }


}
