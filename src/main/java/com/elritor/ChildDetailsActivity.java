/*
 * Fetches the signed-in parent's children from the server and shows their names in a list. A tap
 * stores the chosen child's id and starts SaveMyAppsService. The request is sent with a null
 * model, so ModelRequest fills in the ids kept in AppPreferences, and the parent id must already
 * be saved. List positions match the children list because the names are added in the same order.
 */
package com.elritor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.elritor.model.response_model.ChildDetailsResponseModel;
import com.elritor.network_utils.Listener;
import com.elritor.requests.GetChildDetailsRequest;
import com.elritor.service.SaveMyAppsService;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the signed-in parent's children. Picking one keeps its id and starts the protection.
 */
public class ChildDetailsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ListView childList;
    /**
     * Replaced by the server's list on success; a position in the ListView is an index into it.
     */
    List<ChildDetailsResponseModel.DataBean> children = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_details);
        childList = findViewById(R.id.child_list);
        childList.setOnItemClickListener(this);
        // Called once per creation, so a recreated activity asks the server again.
        getChildren();
    }

    private void getChildren() {
        GetChildDetailsRequest.send(getApplicationContext(), null, new Listener<ChildDetailsResponseModel>() {
            @Override
            public void onSuccess(ChildDetailsResponseModel response) {
                // The list from the answer is kept as is, and names are built in the same order,
                // so row i shows children.get(i).
                children = response.data;
                List<String> names = new ArrayList<>();
                for (ChildDetailsResponseModel.DataBean child : children) {
                    names.add(child.name);
                }
                // The adapter is set only on success, so the list has no rows until the answer
                // arrives.
                childList.setAdapter(new ArrayAdapter<>(ChildDetailsActivity.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFailure(int errorType, VolleyError error) {
                // On failure only a log line is written; the list keeps no adapter, so there is
                // nothing to pick.
                Log.e("children", "" + error);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is saved before the service starts, so anything that later reads
        // AppPreferences.getChildId sees this child.
        AppPreferences.saveChildId(children.get(position).id, getApplicationContext());
        startService(new Intent(getApplicationContext(), SaveMyAppsService.class));
    }
}
