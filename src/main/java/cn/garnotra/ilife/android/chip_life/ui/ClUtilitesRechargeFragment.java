/*
 * Drives a five-level cascade of spinners (province, city, type, company, pay mode) filled from
 * the recharge service. Choosing an item at one level calls load on the next level. load clears
 * that level and every level below it, sends the ids chosen above as request fields, and fills the
 * spinner from the reply. A counter per level lets each reply check that it is still the newest.
 * next checks that every level has a choice and an account was typed, then hands a Bundle to page
 * 1 of the activity.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.service.ClRechargeService;
import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;

import com.google.inject.Inject;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 水电气缴费第一页: the user picks province, city, type, company and pay mode, each list loaded
 * for the choice above it, enters the account, and goes on to the product list.
 */
public class ClUtilitesRechargeFragment extends ClUtilitesRechargeBaseFragment {

	/**
	 * Index i is level i, and spinners, options and requests use the same indexing. PARAMS[i]
	 * names the field that carries level i's id to deeper levels, so PARAMS has one entry fewer
	 * than URLS.
	 */
	private static final String[] URLS = {ILifeConstants.CL_RECHARGE_PROVINCE,
			ILifeConstants.CL_RECHARGE_CITY, ILifeConstants.CL_RECHARGE_TYPE,
			ILifeConstants.CL_RECHARGE_COMPANY, ILifeConstants.CL_RECHARGE_WAY};
	/** the request field that carries each level's choice to the next level's list */
	private static final String[] PARAMS = {"provid", "cityid", "payProjectId", "payUnitId"};

	@Inject
	private ClRechargeService clRechargeService;
	private final Spinner[] spinners = new Spinner[URLS.length];
	/** {id, name} of each level's options */
	private final List<List<String[]>> options = new ArrayList<List<String[]>>();
	/** the latest request of each level; older replies are dropped */
	private final int[] requests = new int[URLS.length];
	private EditText etAccount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run first: it inflates pageView and sets activity, which the lookups and adapters
		// below use.
		super.onCreateView(inflater, container, savedInstanceState);
		int[] ids = {R.id.cl_recharge_province_sp, R.id.cl_recharge_city_sp,
				R.id.cl_recharge_type_sp, R.id.cl_recharge_company_sp, R.id.cl_recharge_way_sp};
		for (int i = 0; i < ids.length; i++) {
			// Copied into a final local so each listener remembers its own level.
			final int level = i;
			options.add(new ArrayList<String[]>());
			spinners[i] = (Spinner) pageView.findViewById(ids[i]);
			spinners[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// The pay-mode spinner is the last level, so choosing there loads nothing.
					if (level + 1 < URLS.length) {
						load(level + 1);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
		etAccount = (EditText) pageView.findViewById(R.id.cl_recharge_account_et);
		pageView.findViewById(R.id.cl_recharge_next_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});
		// Starts the cascade; each level's selection then loads the one below it.
		load(0);
		return pageView;
	}

	/** Loads the options of one level for the choices above it; the levels below are emptied. */
	private void load(final int level) {
		RequestParams params = new RequestParams();
		// Sends every level above this one; for the company list (level 3) that is provid, cityid
		// and payProjectId.
		for (int i = 0; i < level; i++) {
			params.add(PARAMS[i], chosen(i)[0]);
		}
		// Bumping the counter of this level and every deeper one makes any reply still in flight
		// for them stale. Emptying options makes chosen return null there until new data arrives.
		for (int i = level; i < URLS.length; i++) {
			options.get(i).clear();
			spinners[i].setAdapter(null);
			requests[i]++;
		}
		final int request = requests[level];
		clRechargeService.getHttpGetData(URLS[level], params, new ClRechargeService.ResponsedCallBack() {
			@Override
			public void OnSucceed(String responseText) {
				// Stale reply: say the city list was asked for with counter 1, then the province
				// changed and raised it to 2; the first reply (1 != 2) is dropped.
				if (request != requests[level]) {
					return;
				}
				List<String> names = new ArrayList<String>();
				// names and options gain one entry per item together, so a spinner position
				// indexes options directly; on a parse error the items read so far are still
				// shown.
				try {
					JSONArray data = new JSONObject(responseText).getJSONArray("nData");
					for (int i = 0; i < data.length(); i++) {
						JSONObject item = data.getJSONObject(i);
						options.get(level).add(new String[]{item.getString("id"), item.getString("name")});
						names.add(item.getString("name"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
						android.R.layout.simple_spinner_item, names);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinners[level].setAdapter(adapter);
			}

			@Override
			public void OnFailed(String errorMessage) {
			}
		});
	}

	/** {id, name} chosen at a level, or null while its list is empty */
	private String[] chosen(int level) {
		int position = spinners[level].getSelectedItemPosition();
		// A negative position means nothing is selected; the size check covers a spinner whose
		// list is still being replaced.
		return position < 0 || position >= options.get(level).size() ? null : options.get(level).get(position);
	}

	private void next() {
		String account = etAccount.getText().toString().trim();
		for (int i = 0; i < URLS.length; i++) {
			if (chosen(i) == null) {
				Toast.makeText(activity, "请选择完整的缴费信息", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (account.length() == 0) {
			Toast.makeText(activity, "请输入缴费账号", Toast.LENGTH_SHORT).show();
			return;
		}
		Bundle b = new Bundle();
		b.putString("provid", chosen(0)[0]);
		b.putString("provname", chosen(0)[1]);
		b.putString("cityid", chosen(1)[0]);
		b.putString("cityname", chosen(1)[1]);
		b.putString("type", chosen(2)[0]);
		b.putString("corpid", chosen(3)[0]);
		b.putString("payUnitName", chosen(3)[1]);
		b.putString("paymodeid", chosen(4)[1]);
		b.putString("account", account);
		((ClUtilitiesRechargeActivity) getActivity()).setPageSelection(1, b);
	}

	@Override
	protected int getPageView() {
		return R.layout.fragment_cl_recharge;
	}

	@Override
	protected int clearData() {
		return 0;
	}
}
