javascript:(function(){var imgs=document.getElementsByTagName('img');
window.Android.setImageUrl(imgs.length>0?imgs[0].src:'');})()
