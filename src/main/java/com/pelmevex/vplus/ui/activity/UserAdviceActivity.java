/*
 * Screen that sends either a suggestion or a report, chosen by the "type" intent extra. Report
 * mode shows a single-choice list of report categories: cached categories appear first, and a
 * server request then refreshes them. The user must pick a category before submitting. Text is
 * limited to 200 GBK bytes, and a live counter shows half the bytes left. Submit runs
 * SuggestionsTask or ReportTask, and the screen closes only when the result has rs == 1.
 */
package com.pelmevex.vplus.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmevex.vplus.model.db.utils.DbUserJobsUtils;
import com.pelmevex.vplus.model.db.utils.DbUserUtils;
import com.pelmevex.vplus.model.delegate.TaskDelegate;
import com.pelmevex.vplus.model.model.BaseResult;
import com.pelmevex.vplus.model.model.UserDictModel;
import com.pelmevex.vplus.model.service.model.RequestUser;
import com.pelmevex.vplus.model.task.ReportTask;
import com.pelmevex.vplus.model.task.SuggestionsTask;
import com.pelmevex.vplus.model.task.UserDictsTask;
import com.pelmevex.vplus.ui.activity.adapter.JobsAdapter;
import com.brasanix.lowest.base.utils.MCListUtils;
import com.brasanix.lowest.base.utils.MCStringUtil;
import com.brasanix.lowest.base.utils.MCToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class UserAdviceActivity extends BaseFragmentActivity {
    private Button backBtn;
    private Button submitBtn;
    private TextView titleTextView;
    private TextView numberTip;
    /**
     * Must be present in the intent, because initViews calls equals on it. At submit, any value
     * other than SUGGESTIONS takes the report path.
     */
    private String optType;
    /**
     * dictCode of the selected category; null until a row is tapped, and a report is refused while
     * it is empty.
     */
    private String reportType;

    private EditText contentEText;
    private LinearLayout reportTypeBox;
    private ListView listView;
    private JobsAdapter adapter;
    private List<UserDictModel> list;
    private long videoId;
    private long userId;

    /**
     * Also used as the dictionary type for the server request and as the key for cached
     * categories.
     */
    public static final String REPORT      = "REPORT";
    public static final String SUGGESTIONS = "suggestions";
    /**
     * Byte budget in GBK. The counter shows half of it, so the full limit reads 100.
     */
    private int                editNumber  = 200;

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        optType = getIntent().getStringExtra("type");
        // Missing ids default to 0, and the report path sends them unchanged.
        videoId = getIntent().getLongExtra("videoId", 0);
        userId = getIntent().getLongExtra("userId", 0);
        list = new ArrayList<UserDictModel>();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(resource.getLayoutId("activity_user_advice"));
        backBtn = (Button) findViewById(resource.getViewId("back_btn"));
        submitBtn = (Button) findViewById(resource.getViewId("submit_btn"));
        titleTextView = (TextView) findViewById(resource.getViewId("mc_forum_title_text"));
        contentEText = (EditText) findViewById(resource.getViewId("content_edit"));
        reportTypeBox = (LinearLayout) findViewById(resource.getViewId("report_type_box"));
        // Report title by default, replaced below when the mode is not REPORT.
        titleTextView.setText(resource.getString("vp_option_report"));
        numberTip = (TextView) findViewById(resource.getViewId("number_tip"));
        listView = (ListView) findViewById(resource.getViewId("list_view"));
        if (optType.equals(REPORT)) {
            reportTypeBox.setVisibility(View.VISIBLE);
            adapter = new JobsAdapter(context);
            listView.setAdapter(adapter);
            // Called after the adapter is attached, because getReportTypes fills it at once from
            // the cache.
            getReportTypes();
        } else {
            reportTypeBox.setVisibility(View.GONE);
            titleTextView.setText(resource.getString("mc_forum_user_advice"));
        }
        // 200 / 2 = 100 shown before any typing.
        numberTip.setText(editNumber / 2 + "");
    }

    @Override
    protected void initActions(Bundle savedInstanceState) {

        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hideSoft();
                finish();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                RequestUser user = new RequestUser();
                user.content = contentEText.getText().toString();
                // Whitespace-only text is refused, but the untrimmed text is what gets sent.
                if (TextUtils.isEmpty(contentEText.getText().toString().trim())) {
                    MCToastUtils.toastByResName(context, "vp_content_empty_error");
                    return;
                } else {
                    try {
                        // Example: 100 Chinese characters are 200 GBK bytes and pass, but 101 are
                        // refused. If encoding fails, the error is only logged and the submit goes
                        // on.
                        if (user.content.getBytes("GBK").length > editNumber) {
                            MCToastUtils.toastByResName(context, "vp_option_advice_number_error");
                            return;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (optType.equals(SUGGESTIONS)) {
                    if (DbUserUtils.getUserInfo(context) != null) {
                        // If no stored user is found, userId stays unset.
                        user.userId = DbUserUtils.getUserInfo(context).userId;
                    }
                    new SuggestionsTask(context, new TaskDelegate<BaseResult<?>>() {
                        @Override
                        public void onPostExecute(BaseResult<?> result) {
                            // If rs is not 1, the screen stays open without a message.
                            if (result.rs == 1) {
                                MCToastUtils.toastByResName(context, "vp_option_advice_success");
                                hideSoft();
                                finish();
                            }
                        }
                    }).execute(user);
                } else {
                    user.videoId = videoId;
                    user.userId = userId;
                    user.reportType = reportType;
                    // Checked after the request fields are filled, so a missing category stops the
                    // submit before any task starts.
                    if (MCStringUtil.isEmpty(reportType)) {
                        MCToastUtils.toastByResName(context, "vp_option_report_type");
                        return;
                    }
                    ReportTask task = new ReportTask(context, new TaskDelegate<BaseResult<?>>() {
                        @Override
                        public void onPostExecute(BaseResult<?> result) {
                            if (result.rs == 1) {
                                MCToastUtils.toastByResName(context, "vp_option_report_success");
                                hideSoft();
                                finish();
                            }
                        }
                    });
                    task.execute(user);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped row as selected and clears all others. The adapter is
                // refreshed on every pass of the loop.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).isSelect = true;
                    } else {
                        list.get(i).isSelect = false;
                    }
                    adapter.notifyDataSetChanged();
                }
                // Relies on list holding the same items as the adapter, which getReportTypes and
                // getDicts keep in step.
                reportType = list.get(position).dictCode;
            }
        });

        contentEText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    int length = s.toString().getBytes("GBK").length;
                    // Integer division rounds toward zero: 13 bytes give 93, and 201 bytes give 0,
                    // so the text turns red only from 202 bytes, which gives -1.
                    int number = (editNumber - length) / 2;
                    numberTip.setText(number + "");
                    if (number < 0) {
                        numberTip.setTextColor(Color.RED);
                    } else {
                        // Goes back to the normal color from resources once the count is zero or
                        // more.
                        numberTip.setTextColor(context.getApplicationContext().getResources()
                                .getColorStateList(resource.getColorId("video2_list_item_other_color")));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

    }

    /**
     * Cached categories are shown at once when present, and the server is asked in both cases.
     */
    private void getReportTypes() {
        list = DbUserJobsUtils.getUserJobs(getApplicationContext(), REPORT);
        if (MCListUtils.isEmpty(list)) {
            getDicts();
        } else {
            adapter.setJobModels(list);
            adapter.notifyDataSetChanged();
            getDicts();
        }
    }

    private void getDicts() {
        RequestUser requestUser = new RequestUser();
        requestUser.type = REPORT;
        new UserDictsTask(context, new TaskDelegate<BaseResult<List<UserDictModel>>>() {

            @Override
            public void onPostExecute(BaseResult<List<UserDictModel>> result) {
                // An empty or null server list leaves the cached categories in place.
                if (!MCListUtils.isEmpty(result.result)) {
                    list = result.result;
                    adapter.setJobModels(result.result);
                    adapter.notifyDataSetChanged();
                }
            }
        }).execute(requestUser);
    }

}
