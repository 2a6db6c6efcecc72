/*
 * Turns HTML that holds a table into a grid of text cells and shows that grid as an Android
 * TableLayout. paraHtml parses the markup with Jsoup into tableArray, one array of cells per tr.
 * TableHolder.bind later reads tableArray and builds one TableRow per entry, with one TextView per
 * cell. The parsed grid is state shared between parsing and every bind, so paraHtml must have run
 * before bind.
 */
package com.lorroza.app.html.factory;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TableTag extends HtmlTag {
    public TableTag(String src) {
        super(src);
    }

    @Override
    public void paraHtml(String src) {
        Document doc = Jsoup.parse(src);
        Elements tables = doc.select("table");
        for (Element table : tables) {
            Elements trlist = table.select("tr");
            tableArray = new TableCell[trlist.size()][];
            for (int i = 0; i < trlist.size(); i++) {
                Elements thlist = trlist.get(i).select("th");
                Elements tdlist = trlist.get(i).select("td");
                // Each row is sized to hold its header and data cells together; a row with 1 th
                // and 2 td gets length 3, with th at index 0 and td at 1 and 2.
                tableArray[i] = new TableCell[thlist.size() + tdlist.size()];
                for (int j = 0; j < thlist.size(); j++) {
                    tableArray[i][j] = new TableCell(0, thlist.get(j).text());
                }
                // td cells follow the th cells of the same row
                for (int j = 0; j < tdlist.size(); j++) {
                    tableArray[i][thlist.size() + j] = new TableCell(1, tdlist.get(j).text());
                }
            }
        }
    }

    /**
     * Jagged grid of parsed cells indexed [row][cell], so rows may differ in length; paraHtml
     * fills it and TableHolder.bind reads it.
     */
    private TableCell[][] tableArray;
    private static class TableCell {
        int kind;//0 means th,1 means td
        String text;
        public TableCell(int kind, String text) {
            this.kind = kind;
            this.text = text;
        }
    }

    @Override
    protected View getConvertView(Context context) {
        return View.inflate(context, R.layout.html_table_item, null);
    }

    @Override
    protected ViewHolder getHolder(View view) {
        return new TableHolder(view);
    }

    class TableHolder extends ViewHolder {
        @Bind(R.id.table)
        TableLayout table;

        TableHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind() {
            // Clears the rows of an earlier bind so that binding the same holder again does not
            // append duplicate rows.
            table.removeAllViews();
            Context context = table.getContext();
            for (int i = 0; i < tableArray.length; i++) {
                TableCell[] singleRow = tableArray[i];
                TableRow tableRow = new TableRow(context);
                TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableRow.LayoutParams.WRAP_CONTENT);
                tableRow.setLayoutParams(rowParams);
                // With weightSum equal to the cell count and each cell at width 0 and weight 1,
                // the cells split the row width evenly; a 4-cell row gives each cell a quarter.
                tableRow.setWeightSum(singleRow.length);
                for(int j = 0; j < singleRow.length; j++) {
                    TextView textView = new TextView(context);
                    // Width 0 lets the weight decide the width; height -1 is MATCH_PARENT, so the
                    // cells in one row stretch to the same height.
                    TableRow.LayoutParams cellLayoutParams = new TableRow.LayoutParams(0, -1);
                    cellLayoutParams.weight = 1;
                    int paddingHori = AppNavigator.dpToPx(context, 1.0F);
                    int paddingVert = AppNavigator.dpToPx(context, 10.0F);
                    TableCell singleCell = singleRow[j];
                    textView.setText(singleCell.text);
                    // Header cells (kind 0) are shown in bold; data cells keep the default style.
                    if (singleCell.kind == 0) {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    textView.setTextColor(context.getResources().getColor(R.color.gray_3));
                    textView.setBackgroundResource(R.drawable.shape_table_0_5);
                    textView.setPadding(paddingHori, paddingVert, paddingHori, paddingVert);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    textView.setGravity(Gravity.CENTER);
                    textView.setLayoutParams(cellLayoutParams);
                    // Lets the user select and copy the text of a cell.
                    textView.setTextIsSelectable(true);

                    tableRow.addView(textView);
                }
                table.addView(tableRow);
            }
        }
    }
}
