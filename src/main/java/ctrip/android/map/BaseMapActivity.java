/*
 * Shows a full-screen map described by JSON map parameters from the launching intent, places
 * markers for its annotations once the map has loaded, and can offer navigation to the first
 * annotation through external map apps. onCreate parses the "map_params" extra, centers the map on
 * the first annotation's coordinate in its declared coordinate system, and sets the initial zoom.
 * onMapLoaded then walks the annotation list, adding icon markers, attaching card markers as
 * bubbles on the annotation at their callout index, and wiring action items and a navigation
 * button. The two methods share state through params, and onMapLoaded fills desPlace before the
 * navigation click listener reads it.
 */
package ctrip.android.map;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.model.CtripLatLng;
import ctrip.android.map.model.MapParams;
import ctrip.android.map.util.CtripAlertDialog;
import ctrip.android.map.util.MapNavigationUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.geo.convert.GeoType;

import java.util.HashMap;
import java.util.Map;

public class BaseMapActivity extends Activity implements
		CMapView.OnMapCenterChange, CMapView.OnMapLoadedCallBack,
		CMapView.OnMapZoomChange {
	/**
	 * Created in onCreate only after params parse; it stays null if parsing failed.
	 */
	private CMapView mapView;

	/**
	 * Null when the extra is missing or cannot be parsed, so every later use checks it first.
	 */
	private MapParams params;

	private FrameLayout mContainer;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CtripStatusBarUtil.setTransparentForWindow(this);
		setContentView(R.layout.activity_ctrip_map_sky);

		String mapParamsStr = getIntent().getStringExtra("map_params");
		// Any parse exception is swallowed, which leaves params null so the return below skips
		// building the map.
		try {
			params = JsonUtils.parse(mapParamsStr, MapParams.class);
		} catch (Exception e) {
		}

		if (params == null) {
			return;
		}

		MapParams.Annotation firstAnnotation = null;

		// A missing or empty list leaves firstAnnotation null, so the map gets no start point.
		if (params.getAnnotationlist() != null && !params.getAnnotationlist().isEmpty()) {
			firstAnnotation = params.getAnnotationlist().get(0);
		}

		mContainer = findViewById(R.id.ctrip_map_container);

		mapView = new CMapView(this);
		CMapProps props = new CMapProps();
		CtripMapLatLng startPoint = new CtripMapLatLng();

		if (firstAnnotation != null && firstAnnotation.getCoordinate() != null) {
			startPoint.setLatLng(firstAnnotation.getCoordinate().getLatitude(),
					firstAnnotation.getCoordinate().getLongitude());
			// Types are matched case-sensitively against "WGS84", "GCJ02" and "BD09". Any other
			// value leaves the coordinate type unset here.
			if ("WGS84".equals(firstAnnotation.getType())) {
				startPoint.setCoordinateType(GeoType.WGS84);
			} else if ("GCJ02".equals(firstAnnotation.getType())) {
				startPoint.setCoordinateType(GeoType.GCJ02);
			} else if ("BD09".equals(firstAnnotation.getType())) {
				startPoint.setCoordinateType(GeoType.BD09);
			}
			props.setMapLatLng(startPoint);
		}

		mContainer.addView(mapView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		props.setBizType("IBU");

		double desZoom = 8;
		// -1 means no zoom was given. For example, -1 gives zoom 8, and 15 gives zoom 15.
		if (params.getInitZoomLevel() != -1) {
			desZoom = params.getInitZoomLevel();
		}
		props.setInitalZoomLevel(desZoom);

		// Passing this as the load callback is what routes the finished load to onMapLoaded.
		mapView.initMap(props, savedInstanceState, this);

		mapView.setOnMapCenterChange(this);
		mapView.setOnMapZoomChange(this);
		mapView.setCloseMapClickListener(new CMapView.OnCloseMapClickListener() {
			@Override
			public void onCloseMap() {
				finish();
			}
		});
	}

	/**
	 * Holds the first annotation's name and coordinate. It is set in onMapLoaded and read later
	 * when navigation is clicked.
	 */
	private NavigationData desPlace;

	@Override
	public void onMapLoaded(boolean isSuccess) {
		// Maps an annotation index to the icon marker added for it, so a later card can reuse a
		// marker that is already placed.
		SparseArray<CMapMarker> markerArray = new SparseArray<CMapMarker>();
		if (params != null && params.getAnnotationlist() != null) {
			// add marker
			int size = params.getAnnotationlist().size();
			for (int i = 0; i < size; i++) {
				// Taken from index 0 even when that annotation has no coordinate. In that case the
				// navigation click returns without acting.
				if (i == 0) {
					MapParams.Annotation desPlaceInfo = params.getAnnotationlist()
							.get(0);
					// set navigation info
					desPlace = new NavigationData();
					desPlace.setName(desPlaceInfo.getTitle());
					desPlace.setCoordinate(desPlaceInfo.getCoordinate());
				}

				final MapParams.Annotation marker = params.getAnnotationlist().get(
						i);

				CtripMapMarkerModel model = getMarkerModelFromAnnotation(marker);

				if (marker.getCoordinate() == null) {
					continue;
				}

				// A card whose calloutOnIndex is -1 or at least size falls through to the
				// plain-marker branch below.
				if (model.mType == CtripMapMarkerModel.MarkerType.CARD
						&& marker.getCalloutOnIndex() < size
						&& marker.getCalloutOnIndex() != -1) {
					MapParams.Annotation markerWithBubble = params
							.getAnnotationlist().get(marker.getCalloutOnIndex());

					if (markerWithBubble.getCoordinate() == null) {
						continue;
					}

					CtripMapMarkerModel bubbleModel = getMarkerModelFromAnnotation(markerWithBubble);

					CtripMapLatLng bubbleCoordinate = new CtripMapLatLng();
					bubbleCoordinate.setLatLng(markerWithBubble.getCoordinate()
							.getLatitude(), markerWithBubble.getCoordinate()
							.getLongitude());
					bubbleModel.mCoordinate = bubbleCoordinate;

					// For example, with annotations [card calling out index 1, icon], at i=0 the
					// icon is added with the card as its bubble and flagged. At i=1 the icon is
					// already flagged, so it is skipped.
					if (!markerWithBubble.hasAdded()) {
						CMapMarker bubbleMarker = mapView.addMarkerWithBubble(
								bubbleModel, model);
						bubbleMarker.showBubble();
						markerWithBubble.setHasAdded(true);
					} else {
						// Only icons added by the plain branch are stored. When the target was
						// added through addMarkerWithBubble, this lookup is null and nothing
						// changes.
						CMapMarker bubbleMarker = markerArray.get(marker
								.getCalloutOnIndex());
						if (bubbleMarker != null) {
							bubbleMarker
									.setBubble(new CMapMarker(model, null));
							mapView.updateMarker(bubbleMarker);
							bubbleMarker.showBubble();
						}
					}

				} else if (!marker.hasAdded()) {
					CtripMapLatLng coordinate = new CtripMapLatLng();
					coordinate.setLatLng(marker.getCoordinate().getLatitude(),
							marker.getCoordinate().getLongitude());
					model.mCoordinate = coordinate;
					CMapMarker result = mapView.addMarker(model);
					// The flag lives on the parsed annotation, so it prevents a second add both in
					// this pass and in any later pass over the same params.
					marker.setHasAdded(true);
					if (model.mType == CtripMapMarkerModel.MarkerType.ICON) {
						markerArray.put(i, result);
					}
				}
			}
		}

		// action item
		if (params != null && params.getMapActionItem() != null) {
			mapView.showActionItems(params.getMapActionItem());
		}

		// navigate
		if (params != null && params.getNavigate() != null) {
			MapParams.Navigate navigate = params.getNavigate();
			// Navigation shows only when show equals "yes" exactly.
			boolean isNeedNavigate = CHECK_YES.equals(navigate.getShow());
			final String navigationType = navigate.getMode();

			// no destination is known when there were no annotations
			final String cName = desPlace != null && desPlace.getCoordinate() != null ? desPlace.getCoordinate().getType() : null;
			if (isNeedNavigate) {
				mapView.showNavigation();
				CMapView.OnNavigationClickListener ll = new CMapView.OnNavigationClickListener() {
					@Override
					public void onNavigate() {

						if (desPlace == null || desPlace.getCoordinate() == null) {
							return;
						}

						// Defaults to normal navigation and switches to oversea for Taiwan or
						// overseas coordinates. If that check throws, the default is kept.
						int shieldOption = MapNavigationUtil.NormalNav;

						try {
							CTCoordinate2D coordinate2D = new CTCoordinate2D(
									desPlace.getCoordinate().getLongitude(),
									desPlace.getCoordinate().getLatitude(), 10);
							if (CTLocationUtil
									.isTaiwanLocation(coordinate2D)
									|| CTLocationUtil
											.isOverseaLocation(coordinate2D)) {
								shieldOption = MapNavigationUtil.OverseaNav;
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						// googleParam stays empty. baiduParam carries the same latitude and
						// longitude under both its plain and "_google" keys.
						Bundle googleParam = new Bundle();
						Bundle baiduParam = new Bundle();
						baiduParam.putDouble("mGeoLatStr", desPlace
								.getCoordinate().getLatitude());
						baiduParam.putDouble("mGeoLongStr", desPlace
								.getCoordinate().getLongitude());

						baiduParam.putDouble("mGeoLatStr_google",
								desPlace.getCoordinate().getLatitude());
						baiduParam.putDouble("mGeoLongStr_google",
								desPlace.getCoordinate().getLongitude());

						// Supplies labels for the map app names and the prompts shown when no map
						// app is installed.
						Map<String, String> languageMap = new HashMap<String, String>();
						languageMap.put("key_hotel_map_baidu_name", "百度");
						languageMap.put("key_hotel_map_gaode_name", "高德");
						languageMap.put("key_hotel_map_google_name", "谷歌");
						languageMap.put("key_hotel_map_no_google_map_tip",
								"请安装Google地图应用");
						languageMap.put("key_hotel_map_no_map_tip",
								"请安装地图应用");

						MapNavigationUtil.getInstance(BaseMapActivity.this)
								.initLanguage(languageMap,
										new MapNavigationUtil.CTMapAlertDialogProxy() {
											
											@Override
											public void showDialog(Context context, 
													String item[], 
													final MapNavigationUtil.OnItemSelectedListener onItemSelectedListener) {

												// Routes the row picked in CtripAlertDialog back to
												// the listener MapNavigationUtil provided.
												CtripAlertDialog
														.showAlert(
																context,
																null,
																item,
																null,
																new CtripAlertDialog.OnItemSelectedListener() {

																	@Override
																	public void onItemSelected(
																			int position) {
																		onItemSelectedListener
																				.onItemSelected(position);
																	}
																});
											}
										});

						// Only an exact lowercase "gcj02" coordinate type maps to COMMON; any
						// other value, including null, maps to GPS.
						MapNavigationUtil.getInstance(BaseMapActivity.this)
								.popMapNavigationDialog(
										googleParam,
										"",
										baiduParam,
										desPlace.getName(),
										shieldOption,
										"gcj02".equals(cName) ? 
												CtripLatLng.CTLatLngType.COMMON
												: CtripLatLng.CTLatLngType.GPS
										,
										navigationType);
					}
				};
				mapView.setNavigationClickListener(ll);
			}
		}
	}

	/**
	 * Returns null for a null annotation. A type of exactly "icon" yields ICON, and any other
	 * type, including null, yields CARD.
	 */
	private CtripMapMarkerModel getMarkerModelFromAnnotation(
			@Nullable MapParams.Annotation annotation) {
		CtripMapMarkerModel result = null;
		if (annotation != null) {
			result = new CtripMapMarkerModel();
			result.mType = MARKER_TYPE_ICON
					.equals(annotation.getType()) ? CtripMapMarkerModel.MarkerType.ICON
					: CtripMapMarkerModel.MarkerType.CARD;
			result.mCardType = annotation.getCardtype();
			result.mIconType = annotation.getIcontype();
			result.mIconStyle = annotation.getIconstyle();
			result.mTitle = annotation.getTitle();
			result.mSubTitle = annotation.getSubtitle();
		}

		return result;
	}

	private static final String MARKER_TYPE_ICON = "icon";

	private static final String CHECK_YES = "yes";

	/**
	 * Required by the interface; center changes are ignored.
	 */
	@Override
	public void onMapCenterChange(CtripMapLatLng latlng) {
	}

	/**
	 * Required by the interface; zoom changes are ignored.
	 */
	@Override
	public void onMapZoomChange(double newZoom) {

	}

	/**
	 * Only name and coordinate are set within this activity; address and cityId keep their
	 * defaults.
	 */
	public static class NavigationData {
		private String name;
		private String address;
		private int cityId;
		private MapParams.Coordinate coordinate;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public int getCityId() {
			return cityId;
		}

		public void setCityId(int cityId) {
			this.cityId = cityId;
		}

		public MapParams.Coordinate getCoordinate() {
			return coordinate;
		}

		public void setCoordinate(MapParams.Coordinate coordinate) {
			this.coordinate = coordinate;
		}
	}
}
