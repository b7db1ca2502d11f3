/*
 * Application subclass that exposes itself through a static getInstance. It holds the repository
 * components for children, child images, persistence, measures, memories, memory images, users and
 * vaccines. These are built in onCreate and rebuilt whenever setMockMode is called. It also starts
 * FlowUp reporting, checks Google Play services, keeps a has-child flag and a photo container in
 * shared preferences, and logs Firebase Analytics events.
 */
package eu.renvino.mychildren.main.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.child.repository.ChildComponent;
import eu.renvino.mychildren.child.view.loader.ChildImageComponent;
import eu.renvino.mychildren.main.repository.PersistenceComponent;
import eu.renvino.mychildren.measures.repository.MeasureComponent;
import eu.renvino.mychildren.memories.repository.MemoryComponent;
import eu.renvino.mychildren.memories.view.loader.MemoryImageComponent;
import eu.renvino.mychildren.user.repository.UserComponent;
import eu.renvino.mychildren.vaccines.repository.VaccineComponent;

import io.flowup.FlowUp;

public class App extends Application {
	/**
	 * Assigned in onCreate, so getInstance returns null until the application object has been
	 * created.
	 */
	private static App instance;

	private ChildComponent childComponent;
	private ChildImageComponent childImageComponent;
	private PersistenceComponent persistenceComponent;
	private MeasureComponent measureComponent;
	private MemoryComponent memoryComponent;
	private MemoryImageComponent memoryImageComponent;
	private UserComponent userComponent;
	private VaccineComponent vaccineComponent;

	/**
	 * Passed to every Initializer.init call in initComponents, so each component is built for the
	 * current mode.
	 */
	private boolean mockMode = false;

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Reset on each process start, so any mock mode set earlier does not survive a restart.
		mockMode = false;
		initComponents();
	}

	public ChildComponent getChildComponent() {
		return childComponent;
	}

	public ChildImageComponent getChildImageComponent() {
		return childImageComponent;
	}

	public PersistenceComponent getPersistenceComponent() {
		return persistenceComponent;
	}

	public MeasureComponent getMeasureComponent() {
		return measureComponent;
	}

	public MemoryComponent getMemoryComponent() {
		return memoryComponent;
	}

	public MemoryImageComponent getMemoryImageComponent() {
		return memoryImageComponent;
	}

	public UserComponent getUserComponent() {
		return userComponent;
	}

	public VaccineComponent getVaccineComponent() {
		return vaccineComponent;
	}

	public void setMockMode(boolean isMock) {
		mockMode = isMock;
		// All components are replaced. References obtained earlier from the getters still point at
		// the old objects.
		initComponents();
	}

    /**
     * Runs at startup and again on every setMockMode call, which means FlowUp is started again
     * each time as well.
     */
    private void initComponents() {
		// FlowUp.
		FlowUp.Builder.with(this).apiKey("YOUR_FLOWUP_API_KEY").forceReports(false).start();

        childComponent = ChildComponent.Initializer.init(mockMode);
        childImageComponent = ChildImageComponent.Initializer.init(mockMode);
        persistenceComponent = PersistenceComponent.Initializer.init(mockMode);
		measureComponent = MeasureComponent.Initializer.init(mockMode);
		memoryComponent = MemoryComponent.Initializer.init(mockMode);
		memoryImageComponent = MemoryImageComponent.Initializer.init(mockMode);
		userComponent = UserComponent.Initializer.init(mockMode);
		vaccineComponent = VaccineComponent.Initializer.init(mockMode);
	}

	public boolean isGooglePlayServicesAvailable(Activity activity) {
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
		// The error dialog is shown only when the status is user-resolvable and an activity is
		// supplied; otherwise only the status is checked. The method returns true only for
		// ConnectionResult.SUCCESS.
		if (googleApiAvailability.isUserResolvableError(status) && activity != null) {
			googleApiAvailability.getErrorDialog(activity, status, 2404).show();
		}
		return status == ConnectionResult.SUCCESS;
	}

	public void saveHasChild(boolean hasChild) {
		// The same string resource names both the preference file and the key inside it.
		SharedPreferences sharedPref =  this.getSharedPreferences(getString(R.string.preference_has_child), Context.MODE_PRIVATE);
		// Writes only when the stored value differs. The default is false, so saving false on a
		// fresh install writes nothing, and apply commits in the background.
		if (sharedPref.getBoolean(getString(R.string.preference_has_child), false) != hasChild) {
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putBoolean(getString(R.string.preference_has_child), hasChild);
			editor.apply();
		}
	}
	public SharedPreferences getSharedPhotoContainer() {
		// A separate preference file named photo_container.
		return this.getSharedPreferences("photo_container", Context.MODE_PRIVATE);
	}

	public boolean getHasChild() {
		SharedPreferences sharedPref =  this.getSharedPreferences(getString(R.string.preference_has_child), Context.MODE_PRIVATE);

		// Returns false when no value has ever been saved.
		return sharedPref.getBoolean(getString(R.string.preference_has_child), false);
	}

	public void track(String contentName, String categoria){
		FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());

		// The event name joins contentName and categoria with an underscore, so "home" and "view"
		// give "home_view"; no parameters are sent.
		firebaseAnalytics.logEvent(contentName + "_" + categoria, null);
	}
}
