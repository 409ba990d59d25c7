/*
 * Binds each DoctorRecommendate to a recycled list row that shows its name, hospital, rating,
 * picture and a count on the reservation button, and passes taps on that button or on the whole
 * row to an optional listener. A row is inflated once, and its child views are cached in a Holder
 * kept as the view's tag, so later calls only rebind data. The listener can be set or replaced at
 * any time, and taps made while it is null do nothing.
 */
package cn.garnotra.ilife.android.health_general_card.doctor_recommendation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.DoctorRecommendate;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import java.util.List;

public class GhcRecommendateDoctorAdapter extends BaseListAdapter<DoctorRecommendate>{
	
	/**
	 * The listener is read when a tap happens, not when the row is bound, so a listener set after
	 * rows are drawn still gets their taps.
	 */
	private GhcRecommendateDoctorAdapterListener ghcRecommendateDoctorAdapterListener;


	public GhcRecommendateDoctorAdapter(Context context, List<DoctorRecommendate> items) {
		super(context, items);
	}

	public GhcRecommendateDoctorAdapterListener getGhcRecommendateDoctorAdapterListener() {
		return ghcRecommendateDoctorAdapterListener;
	}

	public void setGhcRecommendateDoctorAdapterListener(GhcRecommendateDoctorAdapterListener ghcRecommendateDoctorAdapterListener) {
		this.ghcRecommendateDoctorAdapterListener = ghcRecommendateDoctorAdapterListener;
	}

	/**
	 * Holds the child views of one inflated row and is stored in the row's tag, so findViewById
	 * runs only on first inflation.
	 */
	class Holder {
		ImageView imageView;
		TextView name;
		TextView hospital;
		TextView description;
		RatingBar rating;
		TextView btnReservation;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = getInflater().inflate(R.layout.layout_ghc_recommendate_doctor_list_adapter, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.picture);
			holder.name = ((TextView) convertView.findViewById(R.id.name));
			holder.hospital = (TextView) convertView.findViewById(R.id.hospital_name);
			holder.rating = (RatingBar) convertView.findViewById(R.id.rating);
			holder.btnReservation = (TextView) convertView
					.findViewById(R.id.btn_reservation);

			convertView.setTag(holder);
		} else {
			// A recycled row already carries the Holder it was given when first inflated.
			holder = (Holder) convertView.getTag();
		}
		final DoctorRecommendate doctorRecommendate = getItem(position);
		holder.name.setText(doctorRecommendate.getName());
		holder.hospital.setText(doctorRecommendate.getHospitalName());
		holder.rating.setRating(doctorRecommendate.getRating());
		// getImage() is used as a drawable resource id, so it must name an existing drawable or
		// the resource lookup throws.
		holder.imageView.setImageDrawable(getApplicationContext().getResources().getDrawable(doctorRecommendate.getImage()));
		// Appending "" turns the number into text; passing the int straight to setText would make
		// it be read as a string resource id.
		holder.btnReservation.setText(doctorRecommendate.getRecommandNum() + "");
		// Listeners are attached again on every bind, so a recycled row always reports the item
		// now at its position, which the final local captures.
		holder.btnReservation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(ghcRecommendateDoctorAdapterListener != null){
					ghcRecommendateDoctorAdapterListener.onClickReservationButton(doctorRecommendate, v);
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ghcRecommendateDoctorAdapterListener != null){
					ghcRecommendateDoctorAdapterListener.onClickDoctorItem(doctorRecommendate, v);
				}
			}
		});
		return convertView;
	}
	
	public interface GhcRecommendateDoctorAdapterListener{
		public void onClickReservationButton(DoctorRecommendate doctorRecommendate, View itemView);
		public void onClickDoctorItem(DoctorRecommendate doctorRecommendate, View itemView);
	}

}
