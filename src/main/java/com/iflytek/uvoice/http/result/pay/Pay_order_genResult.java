/*
 * Holds a generated payment order with its speakers and its discounts for each pay channel. Null
 * lists count as size 0, so getSpeaker and getDiscount return null instead of throwing. The three
 * channel getters call getDiscount with source codes 1, 2 and 3. free() reads the order's
 * real_amount.
 */
package com.iflytek.uvoice.http.result.pay;

import com.iflytek.domain.bean.PayDiscount;
import com.iflytek.domain.bean.PayOrder;
import com.iflytek.domain.bean.PayOrderSpeaker;
import com.iflytek.domain.result.BaseResult;

import java.util.ArrayList;

public class Pay_order_genResult extends BaseResult
{
    public PayOrder payOrder;//订单信息
    public ArrayList<PayOrderSpeaker> payOrderSpeakers;//对应的主播
    public ArrayList<PayDiscount> payDiscounts;

    public String activityTip;

    public int speakersSize()
    {
        return payOrderSpeakers != null ? payOrderSpeakers.size() : 0;
    }

    public PayOrderSpeaker getSpeaker(int pos)
    {
        // A position out of range returns null; with three speakers, pos 3 or -1 gives null.
        if (speakersSize() > 0 && pos >= 0 && pos < speakersSize())
        {
            return payOrderSpeakers.get(pos);
        }
        else
        {
            return null;
        }
    }

    public int discountSize()
    {
        return payDiscounts != null ? payDiscounts.size() : 0;
    }

    public PayDiscount getAlipayDiscount()
    {
        return getDiscount(1);
    }

    public PayDiscount getWxDiscount()
    {
        return getDiscount(2);
    }

    public PayDiscount getShengbiDiscount()
    {
        return getDiscount(3);
    }
    
    public PayDiscount getDiscount(int discount_source)
    {
        if (discountSize() > 0)
        {
            // Returns the first discount in list order whose source matches, so any later
            // duplicate is ignored.
            for (PayDiscount discount : payDiscounts)
            {
                if (discount_source == discount.discount_source)
                {
                    return discount;
                }
            }
        }

        return null;
    }
    
    //实付金额不大于0时为免费
    public boolean free()
    {
        if(payOrder != null)
        {
            return payOrder.real_amount <= 0;
        }
        
        // Without an order the result counts as not free.
        return false;
    }
}
