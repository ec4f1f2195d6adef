/*
 * Binds Customer items into the rows of the customer list, reusing row views through a ViewHolder
 * stored in each view's tag. The three-argument constructor can turn on select mode, which shows
 * the select button in place of the more icon. Each row also gets an intent line built from the
 * customer's buy JSON. If that is empty, the line comes from the sell JSON, and if both are empty
 * a fixed message is shown.
 */
package com.car.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.quanxian.BasicAdapter;
import com.car.carexcellent.entity.Customer;
import com.car.carexcellent.util.JsonPraise;
import com.car.merchant.ui.maicheInfoBean;
import com.car.merchant.ui.maicheyixiangBean;

import java.util.List;

/**
 * 顾客列表适配器
 * 
 */
public class CustomerAdapter extends BasicAdapter<Customer> {

	/**
	 * False unless the three-argument constructor sets it. It alone decides whether the select
	 * button or the more icon shows.
	 */
	private Boolean isSelect=false;

	public CustomerAdapter(List<Customer> list, Context context) {
		super(list, context);
	}

	public CustomerAdapter(List<Customer> list, Context context, Boolean Select) {
		super(list, context);
		this.isSelect = Select;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = inflateView(context, R.layout.item_customer);
			mHolder = new ViewHolder();
			mHolder.iv_ct_avatar = findView(R.id.iv_ct_avatar, convertView);
			mHolder.tv_ct_name = findView(R.id.tv_ct_name, convertView);
			mHolder.tv_ct_phone = findView(R.id.tv_ct_phone, convertView);
			mHolder.tv_ct_intent = findView(R.id.tv_ct_intent, convertView);
			mHolder.tv_ct_staff = findView(R.id.tv_ct_staff, convertView);
			mHolder.tv_ct_ntime = findView(R.id.tv_ct_ntime, convertView);
			mHolder.iv_ct_more = findView(R.id.iv_ct_more, convertView);
			mHolder.select = findView(R.id.select, convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		Customer customer = (Customer) list.get(position);
		// An empty pic skips loading and clears the avatar a recycled row showed before.
		if (!TextUtils.isEmpty(customer.getPic())) {
			CarApplication.setImage(customer.getPic(), mHolder.iv_ct_avatar);
		} else {
			mHolder.iv_ct_avatar.setImageDrawable(null);
		}
		mHolder.tv_ct_name.setText(customer.getName());
		mHolder.tv_ct_phone.setText(customer.getPhone());

		// Visibility is set both ways on every bind, so a recycled row never keeps the other
		// mode's controls. The staff and next-follow-up lines read the same in both modes.
		if (isSelect) {
			mHolder.iv_ct_more.setVisibility(View.GONE);
			mHolder.select.setVisibility(View.VISIBLE);
			mHolder.tv_ct_staff.setText("归属员工："
					+ customer.getGuishuyuangongname());
			mHolder.tv_ct_ntime.setText("下次跟进："
					+ customer.getXiacigenjintime());
		} else {
			mHolder.iv_ct_more.setVisibility(View.VISIBLE);
			mHolder.select.setVisibility(View.GONE);
			mHolder.tv_ct_staff.setText("归属员工："
					+ customer.getGuishuyuangongname());
			mHolder.tv_ct_ntime.setText("下次跟进："
					+ customer.getXiacigenjintime());
		}

		// The buy JSON wins over the sell JSON when both are present; null and the empty string
		// both count as absent.
		if (customer.getMaicheinfo() != null
				&& customer.getMaicheinfo().length() > 0) {
			maicheInfoBean qiugou = (maicheInfoBean) JsonPraise.jsonToObj(
					customer.getMaicheinfo(), maicheInfoBean.class);
			// Fields are joined with commas in getter order after the 求购： prefix; a null field is
			// printed as the word null by Java string concatenation.
			String maiche = "求购：" + qiugou.getName() + ","
					+ qiugou.getYanse_shen() + "," + qiugou.getAge() + ","
					+ qiugou.getLicheng() + "," + qiugou.getPrice() + ","
					+ qiugou.getCity() + "," + qiugou.getBiansuxiang();

			mHolder.tv_ct_intent.setText(maiche);
		} else if (customer.getMaicheyixiang1() != null
				&& customer.getMaicheyixiang1().length() > 0) {
			// A parse or field error here is only printed, and no intent text is set for this row
			// in this call.
			try {
				maicheyixiangBean maiche = (maicheyixiangBean) JsonPraise
						.jsonToObj(customer.getMaicheyixiang1(),
								maicheyixiangBean.class);
				String qiugou = "卖车：" + maiche.getName() + ","
						+ maiche.getType() + "," + maiche.getYanse_shen() + ","
						+ maiche.getShouxu_ren() + "," + maiche.getYanzhengma()
						+ "," + maiche.getLicheng();
				mHolder.tv_ct_intent.setText(qiugou);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			mHolder.tv_ct_intent.setText("没有买车或卖车意向");
		}

		return convertView;
	}

	class ViewHolder {
		ImageView iv_ct_avatar, iv_ct_more;
		TextView tv_ct_name, tv_ct_phone, tv_ct_intent, tv_ct_staff,
				tv_ct_ntime;
		Button select;
	}
}
